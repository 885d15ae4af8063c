/*
 * Loads payment data for a PaymentView through service calls that run on the io scheduler and
 * deliver results on the main thread. Each load starts only while a view is attached and shows
 * progress. Every success and error callback hides that progress, and errors go to showError. The
 * means-of-payment result chooses between the list and the empty state, while the NorviTec result
 * only ends the progress.
 */
package payment2

import by.st.a100.beans.card.MeanOfPaymentListResponse
import by.st.a100.beans.profile.NorviTecResponse
import by.st.a100.network.services.CardService
import by.st.a100.network.services.ProfileService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import mvp.BasePresenter

class PaymentPresenterImpl : BasePresenter<PaymentView>(), PaymentPresenter {
    private fun onMeansOfPaymentLoaded(response: MeanOfPaymentListResponse) {
        // The view is reached with a null-safe call because it may be gone by the time the result
        // arrives.
        view?.hideProgress()
        // Example: a single means of payment shows the methods, and an empty list shows the empty
        // state instead.
        val hasMeans = !response.meansOfPayment.isEmpty()
        if (hasMeans) {
            view?.showPaymentMethods()
        } else {
            view?.showEmptyState()
        }
    }

    private fun onMeansOfPaymentError(e: Throwable) {
        view?.hideProgress()
        view?.showError(e)
    }

    private fun onNorviTecLoaded(norviTecResponse: NorviTecResponse) {
        view?.hideProgress()
    }

    private fun onNorviTecError(e: Throwable) {
        view?.hideProgress()
        view?.showError(e)
    }

    override fun loadNorviTec(refresh: Boolean) {
        if (isViewAttached) {
            view?.showProgress()
            // The second parameter keeps its default value
            ProfileService.createProfileService()
                .setNorviTecInfo(refresh)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.onNorviTecLoaded(it) }, { this.onNorviTecError(it) })
        }
    }

    override fun loadMeansOfPayment() {
        if (isViewAttached) {
            view?.showProgress()
            CardService.createCardService()
                .getMeansOfPayment()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.onMeansOfPaymentLoaded(it) }, { this.onMeansOfPaymentError(it) })
        }
    }
}
