package app.observer

import app.presenter.BasePresenter

/**
 * ObjectCallback with BasePresenter's behaviour and no overrides.
 */
class DefaultObjectCallback : BasePresenter<Any>(), ObjectCallback
