/*
 * Drives the password-reset screen through two server calls: SMS-code confirmation and password
 * reset. Each call starts only while a view is attached, shows progress, runs on the IO scheduler
 * and delivers its result on the main thread. There, the success handler stores the returned
 * sessionId in the application instance before updating the view; after a reset it also stores the
 * phone number as login. The subscriptions are kept so that dispose can cancel both.
 */
package app.passwordreset

import mvp.BasePresenter
import by.st.a100.A100Application
import by.st.a100.beans.authorization.ConfirmSmsCodeResponse
import by.st.a100.beans.authorization.ResetPasswordBody
import by.st.a100.beans.authorization.ResetPasswordResponse
import by.st.a100.network.services.AuthorizationService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class ResetPasswordPresenterImpl : BasePresenter<ResetPasswordView>(), ResetPasswordPresenter {
    private var resetPasswordDisposable: Disposable? = null
    private var smsCodeDisposable: Disposable? = null


    private fun onResetPasswordSuccess(phoneNumber: String, response: ResetPasswordResponse) {
        A100Application.requireInstance().sessionId = response.sessionId
        A100Application.requireInstance().login = phoneNumber
        view.hideProgress()
        view.showResetPasswordResponse(response)
    }


    private fun onResetPasswordError(throwable: Throwable) {
        view?.hideProgress()
        view?.showError(throwable)
    }


    private fun onConfirmSmsSuccess(response: ConfirmSmsCodeResponse) {
        A100Application.requireInstance().sessionId = response.sessionId
        view.showSmsConfirmed(response)
        view.hideProgress()
    }


    private fun onConfirmSmsError(throwable: Throwable) {
        view?.hideProgress()
        view?.showError(throwable)
    }


    override fun resetPassword(phoneNumber: String, smsCode: String?) {
        // If no view is attached, the request is not sent and nothing is shown.
        if (isViewAttached) {
            view.showProgress()
            // subscribeOn takes effect wherever it sits in the chain, so the request runs on IO
            // while observeOn moves the callbacks to the main thread.
            resetPasswordDisposable = AuthorizationService
                .createAuthorizationService()
                .resetPassword(ResetPasswordBody(phoneNumber, appCode = smsCode))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response -> onResetPasswordSuccess(phoneNumber, response) }
                ) { throwable -> onResetPasswordError(throwable) }
        }
    }


    /**
     * Only blank input fails. "" and "   " show the invalid-code message and return false, while
     * "1234" returns true with no view call. The safe call lets validation run without a view.
     */
    override fun validateSmsCode(smsCode: String): Boolean {
        var isValid = true

        if (smsCode.isBlank()) {
            view?.showInvalidSmsCode()

            isValid = false
        }

        return isValid
    }


    override fun confirmSmsCode(smsCode: String) {
        if (isViewAttached) {
            view.showProgress()
            smsCodeDisposable = AuthorizationService
                .createAuthorizationService()
                .confirmSmsCode(smsCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response -> onConfirmSmsSuccess(response) }
                ) { throwable -> onConfirmSmsError(throwable) }
        }
    }


    /**
     * Disposing stops result delivery, so neither handler touches the view after the screen is
     * gone.
     */
    override fun dispose() {
        if (smsCodeDisposable != null) smsCodeDisposable!!.dispose()
        if (resetPasswordDisposable != null) resetPasswordDisposable!!.dispose()
    }
}
