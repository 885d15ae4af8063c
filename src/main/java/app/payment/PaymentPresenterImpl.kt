/*
 * Pays with the card bound to an alias token: when online it shows progress and runs the request,
 * then on the main thread either resets the form and shows the returned cheque, or hides progress
 * and shows the error.
 */
package app.payment

import by.st.a100.network.services.PaymentService
import io.reactivex.android.schedulers.AndroidSchedulers
import mvp.BasePresenter
import io.reactivex.schedulers.Schedulers

/**
 * Реализация представителя для возможности внесения оплаты с помощью привязанной банковской
 * карты пользователя
 *
 * @see PaymentPresenter
 */
class PaymentPresenterImpl : BasePresenter<PaymentView>(), PaymentPresenter {

    override fun payByAlias(aliasToken: String) {
        // Offline, the call does nothing, not even show progress.
        if (isOnline()) {
            view.showProgress()
            PaymentService.createPaymentService()
                    .makePayment(aliasToken)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ cheque ->
                        view?.resetForm()
                        view?.hideProgress()
                        view?.showCheque(cheque)
                    }, {
                        view?.hideProgress()
                        view?.showError(it)
                    })
        }
    }

}
