/*
 * Presenter contract with no members of its own, typed to Any.
 */
package app.mvp

import mvp.Presenter

interface GenericPresenterContract : Presenter<Any>
