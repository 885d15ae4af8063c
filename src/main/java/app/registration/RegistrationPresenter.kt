/*
 * Validates the registration form and sends the sign-up request, reporting results through the
 * attached RegistrationView. Validation marks every blank field at once, then stops at the first
 * failure among gender, password match and agreements. A successful request stores the session and
 * credentials in the application object and PreferenceStore before the view moves on to SMS
 * validation.
 */
package app.registration

import app.settings.PreferenceStore
import by.st.a100.A100Application
import by.st.a100.beans.authorization.UserDataBody
import by.st.a100.network.services.AuthorizationService
import app.menu.Gender
import mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RegistrationPresenter : BasePresenter<RegistrationView>(), RegistrationContract {

    override fun validateRegistration(login: String, password: String,
                                      retryPassword: String, name: String, surname: String, email: String,
                                      gender: Gender?, isNewsletterAccepted: Boolean,
                                      isPersonalDataAccepted: Boolean,
                                      isTermsAccepted: Boolean): Boolean {

        // The blank-field checks only clear this flag, so each of the five blank fields shows its
        // error in the same pass.
        var isValid = true

        if (login.isBlank()) {
            view?.showLoginError()
            isValid = false
        }

        if (password.isBlank()) {
            view?.showPasswordError()
            isValid = false
        }

        if (retryPassword.isBlank()) {
            // error retry password
            view?.showRetryPasswordError()
            isValid = false
        }

        if (name.isBlank()) {
            view?.showNameError()
            isValid = false
        }
        if (surname.isBlank()) {
            view?.showSurnameError()
            isValid = false
        }

        // From here each failed check returns at once, so later errors stay hidden; email and the
        // newsletter flag are never checked.
        if (gender == null) {
            view?.showGenderError()
            return false
        }

        // A mismatch is reported only when both passwords are filled, since blank ones already
        // have their own errors.
        if (!password.isBlank() && !retryPassword.isBlank() && password != retryPassword) {
            view?.showPasswordMismatchError()
            return false
        }

        if (!isPersonalDataAccepted || !isTermsAccepted) {
            view?.showAgreementError()
            return false
        }

        return isValid
    }

    override fun register(userData: UserDataBody) {
        // With no attached view, the request is not sent.
        if (!isViewAttached) return
        view.showProgress()
        // The network work runs on the io scheduler, and both callbacks run on the main thread,
        // where the view is touched.
        AuthorizationService.createAuthorizationService()
                .register(userData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { response ->
                            A100Application.requireInstance().sessionId = response.sessionId
                            A100Application.requireInstance().login = response.login
                            A100Application.requireInstance().contractOfferAccepted = true
                            A100Application.requireInstance().privacyPolicyAccepted = true
                            PreferenceStore.login = response.login
                            PreferenceStore.password = userData.password
                            view.logRegistrationStep()
                            view.clearForm()
                            view.hideProgress()
                            view.openSmsValidation()
                        },
                        { error ->
                            view?.hideProgress()
                            view?.showError(error)
                        })
    }
}
