package app.passwordreset

import mvp.Presenter

interface ResetPasswordPresenter : Presenter<ResetPasswordView> {
    /**
     * Проверка введенного смс кода.
     *
     * @param smsCode - смс код
     */
    fun validateSmsCode(smsCode: String): Boolean

    /**
     * Подтверждение введенного смс кода.
     *
     * @param smsCode - смс код
     */
    fun confirmSmsCode(smsCode: String)

    /**
     * Сброс пароля.
     *
     * @param phoneNumber - номер телефона
     * @param smsCode     - смс код
     */
    fun resetPassword(phoneNumber: String, smsCode: String?)

    /**
     * Disposes both the SMS confirmation and the password reset subscriptions; call this when the
     * view goes away.
     */
    fun dispose()
}
