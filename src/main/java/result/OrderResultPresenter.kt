/*
 * Presenter contract for the order result screen, with its view left untyped as Any?.
 */
package result

import mvp.Presenter

interface OrderResultPresenter : Presenter<Any?>
