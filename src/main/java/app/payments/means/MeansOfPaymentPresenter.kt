package app.payments.means

import by.st.a100.beans.card.MeanOfPaymentListResponse
import by.st.a100.network.services.CardService
import m9.b_2
import mvp.BasePresenter

class MeansOfPaymentPresenter : BasePresenter<MeansOfPaymentView>(), MeansOfPaymentContract {
    private var disposable: b_2? = null

    override fun getMeansOfPayment() {
        // With no view attached there is nowhere to show progress, so nothing loads.
        if (!isViewAttached()) {
            return
        }

        getView().showProgress()
        // The handle is kept so dispose() can cancel the request.
        disposable = CardService.provider.get().getMeansOfPayment()
                .subscribeOn(ea.a_2.c())
                .observeOn(l9.a_2.a())
                .subscribe(this::onMeansOfPaymentLoaded, this::onMeansOfPaymentError)
    }

    override fun dispose() {
        // Does nothing if getMeansOfPayment never subscribed.
        disposable?.dispose()
    }

    private fun onMeansOfPaymentLoaded(response: MeanOfPaymentListResponse) {
        // Safe calls are used because the view may detach while the request runs.
        getView()?.showMeansOfPayment(response)
        getView()?.hideProgress()
    }

    private fun onMeansOfPaymentError(e: Throwable) {
        getView()?.hideProgress()
        getView()?.showError(e)
    }
}
