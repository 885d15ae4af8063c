/*
 * Presenter contract: start a payment by alias token, and drop any pending requests.
 */
package elrabex

import mvp.Presenter

interface ElraBexPresenter : Presenter<ElraBexView> {
    fun makeElraBex(aliasToken: String)
    fun dispose()
}
