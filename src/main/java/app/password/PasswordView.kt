package app.password

import ui.BaseView

/**
 * Контракт для взаимодействия [PasswordPresenter] с экраном смены пароля
 */
interface PasswordView : BaseView {

    /**
     * Оповещает View о том, что данные введённого нового пароля были неверны
     */
    fun showEmptyNewPasswordError()

    /**
     * Оповещает View о том, что данные повторённого нового пароля были неверны
     */
    fun showEmptyRepeatPasswordError()

    /**
     * Оповещает View о том, что новый пароль и его повтор не совпадают
     */
    fun showPasswordMismatch()

    /**
     * Переходит на главный экран при успешной установке нового пароля
     */
    fun navigateToMain()
}
