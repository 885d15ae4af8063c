package app.registration2

import by.st.a100.beans.authorization.RegisterNorviTecBody
import ui.BaseView

/**
 * Фасад View для регистрации
 */
interface RegistrationView : BaseView {

    /**
     * Отправить данные пользователя
     * @param registerCardBody данные пользователя
     */
    fun sendRegistration(registerCardBody: RegisterNorviTecBody)

    /**
     * Показать ошибки валидации формы
     * @param errors список ошибок
     */
    fun showValidationErrors(errors: ArrayList<String>)
}
