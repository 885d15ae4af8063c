/*
 * Loads the data of the payment step and checks the user's choice. loadPayments runs three server
 * requests together on an io thread. When all three have answered, it hands the price, means of
 * payment and holder names to the view on the main thread; if any one fails, the view shows the
 * error instead. validatePayments requests nothing and only reads its arguments.
 */
package app.payment3

import by.st.a100.beans.card.MeanOfPaymentListResponse
import by.st.a100.beans.card.MeanOfPaymentResponse
import by.st.a100.network.services.CardService
import by.st.a100.network.services.ProfileService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import mvp.BasePresenter

class PaymentPresenterImpl : BasePresenter<PaymentView>(), PaymentPresenter {

    override fun loadPayments() {
        // Without an attached view nothing is requested.
        if (isViewAttached) {
            view?.showProgress()
            // The default card is preselected; the names come from the server's registration data.
            Observable.zip(CardService.createCardService().getLoyalityPrice(),
                    CardService.createCardService().getMeansOfPayment(),
                    ProfileService.createProfileService().getNorviTecRegisterData(),
                    Function3 { price, means: MeanOfPaymentListResponse, data -> Triple(price, means, data) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (price, means, data) ->
                    val selected = means.meansOfPayment.firstOrNull { it.default }
                    view?.hideProgress()
                    view?.showSelectedPayment(selected, means)
                    // A null first or second name is shown as an empty string.
                    view?.showPaymentSummary(price.price.toString(), selected, data.firstName ?: "", data.secondName ?: "")
                    view?.showPaymentList(selected, means)
                }, {
                    view?.hideProgress()
                    view?.showError(it)
                })
        }
    }

    override fun validatePayments(meansOfPayment: MeanOfPaymentListResponse, selected: MeanOfPaymentResponse?): Boolean {
        // The empty list is checked first, so it reports no payments even when nothing is
        // selected.
        if (meansOfPayment.meansOfPayment.isEmpty()) {
            view?.showNoPayments()
            return false
        }
        if (selected == null) {
            view?.showNoCardSelected()
            return false
        }
        return true
    }
}
