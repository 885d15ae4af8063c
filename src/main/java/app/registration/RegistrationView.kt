/*
 * Screen callbacks the registration presenter uses to show field and agreement errors, clear the
 * form and move to SMS validation.
 */
package app.registration

import ui.BaseView

interface RegistrationView : BaseView {
    fun showRetryPasswordError()

    fun showPasswordMismatchError()

    fun showGenderError()

    fun openSmsValidation()

    fun clearForm()

    fun logRegistrationStep()

    fun showPasswordError()

    fun showLoginError()

    fun showNameError()

    fun showSurnameError()

    fun showAgreementError()
}
