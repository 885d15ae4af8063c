package app.password

import by.st.a100.A100Application
import by.st.a100.beans.authorization.LoginBody
import by.st.a100.network.services.AuthorizationService
import app.analytics.AnalyticsTracker
import util.encryptAes
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import presenter.BasePresenter

/**
 * Реализация представителя для отправки данных о смене нового пароля
 *
 * @see PasswordPresenter
 */
class PasswordPresenterImpl : BasePresenter<PasswordView>(), PasswordPresenter {

    private var disposable: Disposable? = null

    override fun changePassword(newPassword: String, repeatNewPassword: String): Boolean {
        var valid = true
        if (newPassword.isBlank()) {
            view()?.showEmptyNewPasswordError()
            valid = false
        }

        if (repeatNewPassword.isBlank()) {
            view()?.showEmptyRepeatPasswordError()
            valid = false
        }

        if (!valid) {
            return false
        }

        if (newPassword != repeatNewPassword) {
            view()?.showPasswordMismatch()
            return false
        }

        return true
    }

    override fun dispose() {
        disposable?.dispose()
    }

    override fun setNewPassword(newPassword: String) {
        if (isNetworkAvailable()) {
            view().showLoading()
            disposable = AuthorizationService.provider
                .setNewPassword(encryptAes(newPassword))
                .flatMap { _ ->
                    AuthorizationService.provider.login(
                        LoginBody(
                            A100Application.instance.pendingTitle!!,
                            encryptAes(newPassword)
                        )
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(ea.a_2.c())
                .subscribe({ sessionData ->
                    A100Application.instance.pendingMessage = sessionData.sessionId
                    A100Application.instance.contractOffer = sessionData.contractOffer
                    A100Application.instance.privacyPolicy = sessionData.privacyPolicy

                    AnalyticsTracker.setCrashlyticsUser()

                    view().navigateToMain()
                    view().hideLoading()
                }, {
                    view()?.hideLoading()
                    view()?.showError(it)
                })
        }
    }

}
