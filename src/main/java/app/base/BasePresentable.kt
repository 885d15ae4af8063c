/*
 * Gives Presentable a concrete implementation by inheriting BasePresenter typed to Any.
 */
package app.base

import mvp.BasePresenter

class BasePresentable : BasePresenter<Any>(), Presentable
