/*
 * Screen callbacks for the reset flow: code validation errors, code acceptance, reset success and
 * whether a loyalty card was tied.
 */
package app.passwordreset2

import ui.BaseView
import by.st.a100.beans.authorization.ResetPasswordResponse

interface ResetPasswordView : BaseView {
    fun showLoyaltyCardTied(norviTecTied: Boolean)
    fun showShortCodeError()
    fun onCodeAccepted()
    fun showResetSuccess(response: ResetPasswordResponse)
    fun showEmptyCodeError()
}
