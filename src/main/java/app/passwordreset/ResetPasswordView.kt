package app.passwordreset

import ui.BaseView
import by.st.a100.beans.authorization.ConfirmSmsCodeResponse
import by.st.a100.beans.authorization.ResetPasswordResponse

/**
 * View contract for password reset. Each show method gets the full server response so it can
 * render the extended fields.
 */
interface ResetPasswordView : BaseView {
    /**
     * Отображение сообщения о неправильном смс коде.
     */
    fun showInvalidSmsCode()

    /**
     * Отображение расширенного ответа с сервера при успешном сбросе пароля.
     *
     * @param response - расширенный ответ с сервера
     */
    fun showResetPasswordResponse(response: ResetPasswordResponse)

    /**
     * Отображение расширенного ответа с сервера при подтверждении смс.
     *
     * @param response - расширенный ответ с сервера
     */
    fun showSmsConfirmed(response: ConfirmSmsCodeResponse)
}
