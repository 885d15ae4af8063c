/*
 * Sends a password reset request for a phone number and reports the outcome to the view.
 * validatePhone rejects a blank number before any request is made. On success, the returned
 * session id and the phone number are stored on the application instance, where later code can
 * read them, and the view is then shown the response.
 */
package passwordreset

import mvp.BasePresenter
import by.st.a100.A100Application
import by.st.a100.beans.authorization.ResetPasswordBody
import by.st.a100.beans.authorization.ResetPasswordResponse
import by.st.a100.network.services.AuthorizationService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ResetPasswordPresenterImpl : BasePresenter<ResetPasswordView>(), ResetPasswordPresenter {
    private var disposable: Disposable? = null

    override fun validatePhone(phoneNumber: String): Boolean {
        if (phoneNumber.isBlank()) {
            view?.showPhoneError()
            return false
        }
        return true
    }

    override fun dispose() {
        disposable?.dispose()
    }

    override fun requestPasswordReset(phoneNumber: String, token: String?) {
        // With no view attached, no progress is shown and no request is sent.
        if (isViewAttached) {
            view.showProgress()
            disposable = AuthorizationService.createAuthorizationService()
                    .resetPassword(ResetPasswordBody(phoneNumber, appCode = token))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            {
                                onResetSucceeded(phoneNumber, it)
                            },
                            { error -> onResetFailed(error) })
        }
    }

    private fun onResetSucceeded(phoneNumber: String, response: ResetPasswordResponse) {
        view.hideProgress()
        // The session id and login are stored before showResetSuccess runs, so the view already
        // sees them set.
        A100Application.requireInstance().sessionId = response.sessionId
        A100Application.requireInstance().login = phoneNumber
        view.showResetSuccess(response)
    }

    /**
     * Both calls use view?, so an error that arrives after the view has detached is dropped
     * silently.
     */
    private fun onResetFailed(error: Throwable) {
        view?.hideProgress()
        view?.showError(error)
    }
}
