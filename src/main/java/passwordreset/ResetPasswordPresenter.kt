/*
 * Contract for a presenter that checks a phone number and requests a password reset for it.
 */
package passwordreset

import mvp.Presenter

interface ResetPasswordPresenter : Presenter<ResetPasswordView> {

    fun validatePhone(phoneNumber: String): Boolean

    fun dispose()

    fun requestPasswordReset(phoneNumber: String, token: String?)

}
