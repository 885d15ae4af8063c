/*
 * Presenter contract for the registration screen: it validates the form, reports errors to
 * RegistrationView, and then submits the user data.
 */
package app.registration

import app.menu.Gender
import by.st.a100.beans.authorization.UserDataBody
import mvp.Presenter

interface RegistrationContract : Presenter<RegistrationView> {
    fun validateRegistration(login: String, password: String, retryPassword: String, name: String,
                             surname: String, email: String, gender: Gender?, isNewsletterAccepted: Boolean,
                             isPersonalDataAccepted: Boolean, isTermsAccepted: Boolean): Boolean

    fun register(userData: UserDataBody)
}
