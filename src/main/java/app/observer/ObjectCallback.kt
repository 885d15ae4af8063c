package app.observer

import app.presenter.Presenter

/**
 * Presenter specialised to Any.
 */
interface ObjectCallback : Presenter<Any>
