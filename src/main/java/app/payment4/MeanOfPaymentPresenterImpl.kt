/*
 * Fetches the means of payment from the card service on an IO thread and reports an empty list or
 * an error to the view on the main thread.
 */
package app.payment4

import by.st.a100.network.services.CardService
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import mvp.BasePresenter

class MeanOfPaymentPresenterImpl : BasePresenter<MeanOfPaymentView>(),
    MeanOfPaymentPresenter {
    override fun loadMeansOfPayment() {
        CardService.createCardService().getMeansOfPayment().observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe({ response ->
                if (response.meansOfPayment.isEmpty()) {
                    // The view is nullable, so nothing is shown when none is attached.
                    view?.showEmptyState()
                }
            }) { error ->
                view?.showError(error)
            }
    }
}
