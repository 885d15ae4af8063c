/*
 * Presenter contract with its type argument fixed to Any.
 */
package app.observer

import mvp.Presenter

interface ObjectCallback : Presenter<Any>
