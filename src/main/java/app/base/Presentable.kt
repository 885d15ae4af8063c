/*
 * Presenter contract over an untyped view, adding no members of its own.
 */
package app.base

import mvp.Presenter

interface Presentable : Presenter<Any> {
}
