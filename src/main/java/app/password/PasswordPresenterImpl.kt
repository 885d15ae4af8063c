/*
 * Checks the new-password form and, when online, sends the new password encrypted with encryptAes,
 * then logs in again with the application's stored login and the same encrypted password. Progress
 * is shown for the whole chain. On success the session id and both acceptance flags from the
 * response replace those on the application object and the view opens the main screen; an error
 * from either request hides progress and is shown. The subscription is kept so dispose can cancel
 * a request still running.
 */
package app.password

import by.st.a100.A100Application
import by.st.a100.beans.authorization.LoginBody
import by.st.a100.network.services.AuthorizationService
import app.analytics.AnalyticsTracker
import crypto.encryptAes
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import mvp.BasePresenter
import io.reactivex.schedulers.Schedulers

/**
 * Реализация представителя для отправки данных о смене нового пароля
 *
 * @see PasswordPresenter
 */
class PasswordPresenterImpl : BasePresenter<PasswordView>(), PasswordPresenter {

    /**
     * Holds only the latest setNewPassword subscription; it stays null until the first call, so
     * dispose before then does nothing.
     */
    private var disposable: Disposable? = null

    override fun validatePasswords(newPassword: String, repeatNewPassword: String): Boolean {
        var valid = true
        if (newPassword.isBlank()) {
            view?.showEmptyNewPasswordError()
            valid = false
        }

        if (repeatNewPassword.isBlank()) {
            view?.showEmptyRepeatPasswordError()
            valid = false
        }

        // Both blank checks run before this return so both errors can show together; for "" and
        // "abc" only the empty-new-password error appears and no mismatch is reported.
        if (!valid) {
            return false
        }

        if (newPassword != repeatNewPassword) {
            view?.showPasswordMismatch()
            return false
        }

        return true
    }

    override fun dispose() {
        disposable?.dispose()
    }

    override fun setNewPassword(newPassword: String) {
        if (isOnline) {
            view.showProgress()
            // Login starts only after setNewPassword emits, so a failure there skips login and
            // goes straight to the error callback.
            disposable = AuthorizationService.createAuthorizationService()
                .setNewPassword(encryptAes(newPassword))
                .flatMap { _ ->
                    AuthorizationService.createAuthorizationService().login(
                        LoginBody(
                            A100Application.requireInstance().login!!,
                            encryptAes(newPassword)
                        )
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ sessionData ->
                    A100Application.requireInstance().sessionId = sessionData.sessionId
                    A100Application.requireInstance().contractOfferAccepted = sessionData.contractOffer
                    A100Application.requireInstance().privacyPolicyAccepted = sessionData.privacyPolicy

                    AnalyticsTracker.setCrashlyticsUser()

                    view.navigateToMain()
                    view.hideProgress()
                }, {
                    view?.hideProgress()
                    view?.showError(it)
                })
        }
    }

}
