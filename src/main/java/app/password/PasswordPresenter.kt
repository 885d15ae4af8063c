package app.password

import mvp.Presenter

/**
 * Контракт для представителя экрана смены пароля
 *
 * @see PasswordPresenterImpl
 */
interface PasswordPresenter : Presenter<PasswordView> {

    /**
     * Проверяет на валидность введённый новый пароль: на пустоту и на совпадение с повторённым паролем,
     * и запускает отображение ошибок
     *
     * @param newPassword новый пароль
     * @param repeatNewPassword повторённый новый пароль
     * @return [Boolean] флаг, указывающий правильно ли были введены данные
     */
    fun validatePasswords(newPassword: String, repeatNewPassword: String): Boolean

    /**
     * "Уничтожает" данное [Presenter], снимая подписку с вызова методов во [PasswordView]
     */
    fun dispose()

    /**
     * Устанавливает новый пароль на сервере и выполняет вход пользователя в приложение с этим паролем
     *
     * @param newPassword новый пароль
     */
    fun setNewPassword(newPassword: String)
}
