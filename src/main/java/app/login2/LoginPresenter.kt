package app.login2

import android.provider.Settings
import app.presenter.BasePresenter
import app.settings.PreferenceStore
import by.st.a100.A100Application
import by.st.a100.beans.authorization.FirebaseTokenBody
import by.st.a100.beans.authorization.LoginBody
import by.st.a100.beans.authorization.LoginResponse
import by.st.a100.beans.common.StatusResponse
import by.st.a100.network.services.AuthorizationService
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource

class LoginPresenter : BasePresenter<LoginView>(), LoginPresenterContract {

    override fun login2(login: String, password: String, savePassword: Boolean) {
        withView { view -> performLogin(login, password, savePassword, view) }
    }

    override fun validateCredentials(login: String, password: String): Boolean {
        var isValid = true
        if (login.isBlank()) {
            isValid = false
            getAttachedView()?.showEmptyLoginError()
        }
        if (password.isBlank()) {
            isValid = false
            getAttachedView()?.showEmptyPasswordError()
        }
        return isValid
    }

    private fun performLogin(login: String, password: String, savePassword: Boolean, view: LoginView) {
        view.showProgress()
        AuthorizationService.provider()
            .login(LoginBody(login, password))
            .flatMap { response -> saveLoginData(login, response) }
            .observeOn(l9.a_2.a())
            .subscribeOn(ea.a_2.c())
            .subscribe(
                { response -> onLoginSuccess(view, savePassword, login, password, response) },
                { error -> onLoginError(view, error) }
            )
    }

    private fun saveLoginData(login: String, response: LoginResponse): ObservableSource<StatusResponse> {
        val app = A100Application.requireInstance()
        app.setPendingMessage(response.sessionId)
        app.setPendingTitle(login)
        app.setContractOffer(response.contractOffer)
        app.setPrivacyPolicy(response.privacyPolicy)
        return createFcmTokenRegistration()
    }

    private fun createFcmTokenRegistration(): Observable<StatusResponse> {
        return Observable.create<String> { emitter ->
            fetchFcmToken(emitter)
        }.flatMap { token -> registerFcmToken(token) }
    }

    private fun fetchFcmToken(emitter: ObservableEmitter<String>) {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            emitToken(emitter, token)
        }
    }

    private fun emitToken(emitter: ObservableEmitter<String>, token: String) {
        emitter.onNext(token)
    }

    private fun registerFcmToken(token: String): ObservableSource<StatusResponse> {
        return AuthorizationService.provider()
            .setFirebaseToken(FirebaseTokenBody(token))
            .subscribeOn(ea.a_2.c())
    }

    @Throws(Settings.SettingNotFoundException::class)
    private fun onLoginSuccess(
        view: LoginView,
        savePassword: Boolean,
        login: String,
        password: String,
        response: StatusResponse
    ) {
        view.clearErrors()
        view.hideProgress()
        if (savePassword) {
            PreferenceStore.setLogin(login)
            PreferenceStore.setPassword(password)
            view.onLoggedInWithPassword()
        } else {
            PreferenceStore.setLogin(login)
            view.onLoggedInWithoutPassword()
        }
    }

    private fun onLoginError(view: LoginView, throwable: Throwable) {
        view.hideProgress()
        view.showError(throwable)
    }
}
