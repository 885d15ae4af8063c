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

        var isValid = true

        if (login.isBlank()) {
            currentView?.showLoginError()
            isValid = false
        }

        if (password.isBlank()) {
            currentView?.showPasswordError()
            isValid = false
        }

        if (retryPassword.isBlank()) {
            // error retry password
            currentView?.showRetryPasswordError()
            isValid = false
        }

        if (name.isBlank()) {
            currentView?.showNameError()
            isValid = false
        }
        if (surname.isBlank()) {
            currentView?.showSurnameError()
            isValid = false
        }

        if (gender == null) {
            currentView?.showGenderError()
            return false
        }

        if (!password.isBlank() && !retryPassword.isBlank() && password != retryPassword) {
            currentView?.showPasswordMismatchError()
            return false
        }

        if (!isPersonalDataAccepted || !isTermsAccepted) {
            currentView?.showAgreementError()
            return false
        }

        return isValid
    }

    override fun register(userData: UserDataBody) {
        if (!isViewAttached) return
        currentView.showProgress()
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
                            currentView.logRegistrationStep()
                            currentView.clearForm()
                            currentView.hideProgress()
                            currentView.openSmsValidation()
                        },
                        { error ->
                            currentView?.hideProgress()
                            currentView?.showError(error)
                        })
    }
}
