package app.payment

import by.st.a100.network.services.PaymentService
import io.reactivex.android.schedulers.AndroidSchedulers
import presenter.BasePresenter

/**
 * Реализация представителя для возможности внесения оплаты с помощью привязанной банковской
 * карты пользователя
 *
 * @see PaymentPresenter
 */
class PaymentPresenterImpl : BasePresenter<PaymentView>(), PaymentPresenter {

    override fun payByAlias(aliasToken: String) {
        if (isNetworkAvailable()) {
            view().showLoading()
            PaymentService.provider
                    .makePayment(aliasToken)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(ea.a_2.c())
                    .subscribe({ cheque ->
                        view()?.resetForm()
                        view()?.hideLoading()
                        view()?.showCheque(cheque)
                    }, {
                        view()?.hideLoading()
                        view()?.showError(it)
                    })
        }
    }

}
