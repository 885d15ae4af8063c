/*
 * Runs the login flow for a LoginView. performLogin sends the credentials and stores the returned
 * session data in the application object, then registers the Firebase messaging token. Only after
 * that registration answers does onLoginSuccess save the credentials and notify the view on the
 * main thread. The running request is kept in loginDisposable so that detachView can cancel it.
 */
package app.login2

import android.provider.Settings
import mvp.BasePresenter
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LoginPresenter : BasePresenter<LoginView>(), LoginPresenterContract {

    override fun login(login: String, password: String, savePassword: Boolean) {
        withView { view -> performLogin(login, password, savePassword, view) }
    }

    /**
     * Checks both fields without stopping at the first failure, so a blank login and a blank
     * password each show their own error in one call.
     */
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

    private var loginDisposable: Disposable? = null

    override fun detachView() {
        // A login still running when the view goes no longer calls back into it.
        loginDisposable?.dispose()
        super.detachView()
    }

    private fun performLogin(login: String, password: String, savePassword: Boolean, view: LoginView) {
        view.showProgress()
        loginDisposable = AuthorizationService.createAuthorizationService()
            .login(LoginBody(login, password))
            .flatMap { response -> saveLoginData(login, response) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { response -> onLoginSuccess(view, savePassword, login, password, response) },
                { error -> onLoginError(view, error) }
            )
    }

    /**
     * Runs inside the login chain before token registration, so the session id, login and
     * acceptance flags are already set on the application object when the token request is made.
     */
    private fun saveLoginData(login: String, response: LoginResponse): ObservableSource<StatusResponse> {
        val app = A100Application.requireInstance()
        app.sessionId = response.sessionId
        app.login = login
        app.contractOfferAccepted = response.contractOffer
        app.privacyPolicyAccepted = response.privacyPolicy
        return createFcmTokenRegistration()
    }

    private fun createFcmTokenRegistration(): Observable<StatusResponse> {
        return Observable.create<String> { emitter ->
            fetchFcmToken(emitter)
        }.flatMap { token -> registerFcmToken(token) }
    }

    /**
     * When fetching the token fails, an empty token is emitted instead, so the chain still goes on
     * to registration rather than failing.
     */
    private fun fetchFcmToken(emitter: ObservableEmitter<String>) {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            emitToken(emitter, token)
        }.addOnFailureListener { emitToken(emitter, "") }
    }

    private fun emitToken(emitter: ObservableEmitter<String>, token: String) {
        emitter.onNext(token)
    }

    /**
     * The Task listeners call back on the main thread, so subscribeOn moves this request onto the
     * io scheduler.
     */
    private fun registerFcmToken(token: String): ObservableSource<StatusResponse> {
        return AuthorizationService.createAuthorizationService()
            .setFirebaseToken(FirebaseTokenBody(token))
            .subscribeOn(Schedulers.io())
    }

    @Throws(Settings.SettingNotFoundException::class)
    private fun onLoginSuccess(
        view: LoginView,
        savePassword: Boolean,
        login: String,
        password: String,
        response: StatusResponse
    ) {
        view.onLoginSucceeded()
        view.hideProgress()
        // The login is stored either way; the password is written to PreferenceStore only when
        // savePassword is set.
        if (savePassword) {
            PreferenceStore.login = login
            PreferenceStore.password = password
            view.onLoggedInWithPassword()
        } else {
            PreferenceStore.login = login
            view.onLoggedInWithoutPassword()
        }
    }

    /**
     * Progress is hidden before the error is shown, as on the success path.
     */
    private fun onLoginError(view: LoginView, throwable: Throwable) {
        view.hideProgress()
        view.showError(throwable)
    }
}
