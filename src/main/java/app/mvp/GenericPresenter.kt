/*
 * Presenter adding nothing to BasePresenter, for views of any type.
 */
package app.mvp

import mvp.BasePresenter

class GenericPresenter : BasePresenter<Any>(), GenericPresenterContract
