/*
 * Presenter operations for login: starting a login and validating credentials.
 */
package app.login2

import mvp.Presenter

interface LoginPresenterContract : Presenter<LoginView> {
    fun login(login: String, password: String, savePassword: Boolean)
    fun validateCredentials(login: String, password: String): Boolean
}
