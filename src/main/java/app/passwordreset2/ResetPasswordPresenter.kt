/*
 * Runs a password reset by SMS for a ResetPasswordView: it requests a reset, checks and confirms
 * the entered code, and records the session the server returns. resetPassword and confirmSmsCode
 * each check isOnline, show progress and start one AuthorizationService request whose callbacks
 * run on the Android main thread. Successful responses write sessionId, and on reset also login,
 * into the A100Application instance before the view is told, so screens opened from those
 * callbacks can read them. isSmsCodeValid is a local check that sends no request.
 */
package app.passwordreset2

import mvp.BasePresenter
import app.settings.PreferenceStore
import by.st.a100.A100Application
import by.st.a100.beans.authorization.ConfirmSmsCodeResponse
import by.st.a100.beans.authorization.ResetPasswordBody
import by.st.a100.beans.authorization.ResetPasswordResponse
import by.st.a100.network.services.AuthorizationService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ResetPasswordPresenter : BasePresenter<ResetPasswordView>(), SmsCodePresenter {
    private var confirmSubscription: Disposable? = null
    private var resetSubscription: Disposable? = null

    companion object {

    }

    override fun confirmSmsCode(smsCode: String) {
        if (!this.isOnline) {
            return
        }

        this.view!!.showProgress()
        this.confirmSubscription =
                AuthorizationService.createAuthorizationService().confirmSmsCode(smsCode)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({ this.onConfirmSuccess(it) }, { this.onConfirmError(it) })
    }

    override fun dispose() {
        this.confirmSubscription?.dispose()
        this.resetSubscription?.dispose()
    }

    /**
     * The session id is stored before onCodeAccepted, so the view can read sessionId at that
     * point.
     */
    private fun onConfirmSuccess(response: ConfirmSmsCodeResponse) {
        A100Application.requireInstance().sessionId = response.sessionId
        this.view!!.onCodeAccepted()
        this.view!!.hideProgress()
        this.view!!.showLoyaltyCardTied(response.norviTecTiedSuccessully)
    }

    private fun onConfirmError(e: Throwable) {
        this.view?.hideProgress()
        this.view?.showError(e)
    }

    override fun resetPassword(login: String?) {
        if (!this.isOnline) {
            return
        }

        this.view!!.showProgress()
        this.resetSubscription =
                AuthorizationService.createAuthorizationService().resetPassword(
                                ResetPasswordBody(PreferenceStore.login)
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({ this.onResetSuccess(it) }, { this.onResetError(it) })
    }

    private fun onResetSuccess(response: ResetPasswordResponse) {
        A100Application.requireInstance().sessionId = response.sessionId
        A100Application.requireInstance().login = PreferenceStore.login
        this.view!!.hideProgress()
        this.view!!.showResetSuccess(response)
    }

    private fun onResetError(e: Throwable) {
        this.view?.hideProgress()
        this.view?.showError(e)
    }

    /**
     * An empty code or a short one like "12" shows its error and returns false.
     */
    override fun isSmsCodeValid(smsCode: String): Boolean {
        // For example, "1234" passes with no error shown, while "123" shows the short-code error
        // and fails. Four characters is the minimum length.
        return if (!smsCode.isEmpty()) {
            if (smsCode.length < 4) {
                this.view?.showShortCodeError()
            }
            smsCode.length >= 4
        } else {
            this.view?.showEmptyCodeError()
            false
        }
    }
}
