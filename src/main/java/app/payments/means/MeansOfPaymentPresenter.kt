/*
 * Fetches the means-of-payment list for an attached MeansOfPaymentView: progress is shown, the
 * request runs on the IO scheduler, and results arrive on the main thread, where the view gets the
 * list or the error and progress is hidden. dispose cancels the stored subscription.
 */
package app.payments.means

import by.st.a100.beans.card.MeanOfPaymentListResponse
import by.st.a100.network.services.CardService
import io.reactivex.disposables.Disposable
import mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MeansOfPaymentPresenter : BasePresenter<MeansOfPaymentView>(), MeansOfPaymentContract {
    private var disposable: Disposable? = null

    override fun getMeansOfPayment() {
        // With no view attached, no request starts and no progress is shown.
        if (!isViewAttached()) {
            return
        }

        getView().showProgress()
        disposable = CardService.createCardService().getMeansOfPayment()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMeansOfPaymentLoaded, this::onMeansOfPaymentError)
    }

    override fun dispose() {
        disposable?.dispose()
    }

    private fun onMeansOfPaymentLoaded(response: MeanOfPaymentListResponse) {
        getView()?.showMeansOfPayment(response)
        getView()?.hideProgress()
    }

    private fun onMeansOfPaymentError(e: Throwable) {
        getView()?.hideProgress()
        getView()?.showError(e)
    }
}
