package app.registration2

import by.st.a100.beans.authorization.RegisterNorviTecBody
import mvp.Presenter

/**
 * Контракт для presentera регистрации
 */
interface RegistrationContract : Presenter<RegistrationView> {

    /**
     * Отправить данные пользователя
     * @param registerCardBody данные пользователя
     */
    fun submit(registerCardBody: RegisterNorviTecBody)

    /**
     * Валидация данных формы регистрации
     * @return true - если всё хорошо
     */
    fun form2IsValid(
            registerCardBody: RegisterNorviTecBody,
            ageConsent: Boolean,
            loyaltyConsent: Boolean,
            showErrors: Boolean = true
    ): Boolean

}
