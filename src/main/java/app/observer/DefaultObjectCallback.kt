/*
 * Concrete ObjectCallback presenter over Any, adding nothing to BasePresenter.
 */
package app.observer

import mvp.BasePresenter

class DefaultObjectCallback : BasePresenter<Any>(), ObjectCallback
