/*
 * Contract a ResetPasswordView uses to request a reset, validate and confirm an SMS code, and
 * cancel work.
 */
package app.passwordreset2

import mvp.Presenter

interface SmsCodePresenter : Presenter<ResetPasswordView> {
    fun confirmSmsCode(smsCode: String)
    fun dispose()
    fun resetPassword(login: String?)
    fun isSmsCodeValid(smsCode: String): Boolean
}
