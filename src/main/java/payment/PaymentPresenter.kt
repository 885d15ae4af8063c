/*
 * Drives the payment screen by pushing dispenser details to the view, checking whether a payment
 * can be made, and loading payment means and order calculations from network services. Each
 * network call starts only while a view is attached and shows progress first. It runs the request
 * on the IO scheduler and delivers the result or error on the Android main thread, where progress
 * is hidden. The attached view is the only state the methods share, and validation reports just
 * the first failing check to it.
 */
package payment

import by.st.a100.beans.card.MeanOfPaymentListResponse
import by.st.a100.beans.card.MeanOfPaymentResponse
import by.st.a100.beans.enums.FuelUnitType
import by.st.a100.beans.payment.CalculateOrderBody
import by.st.a100.beans.station.DispenserResponse
import by.st.a100.network.services.CardService
import by.st.a100.network.services.PaymentService

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

import mvp.BasePresenter

class PaymentPresenter : BasePresenter<PaymentView>(), PaymentPresenterContract {

    /**
     * The dispenser number shown is the caller's index, not a value read from the dispenser, and
     * nothing is shown when no view is attached.
     */
    override fun onDispenserSelected(dispenser: DispenserResponse, index: Int) {
        if (isViewAttached) {
            view.setDispenserNumber(index.toString())
            view.setNozzleNumber(dispenser.nozzleNumber.toString())
            view.setFuelType(dispenser.fuelType)
            view.setFuelPrice(dispenser.fuelPrice)
        }
    }

    override fun isPaymentValid(cards: MeanOfPaymentListResponse, defaultPayment: MeanOfPaymentResponse?, unitType: FuelUnitType, amount: Double): Boolean {

        // Checks run in order and stop at the first failure, so the view gets one message; for
        // example, an empty card list with amount 0 reports only that there are no payment means.
        if (cards.meansOfPayment.isEmpty()) {
            view.showNoPaymentMeans()
            return false
        }

        if (defaultPayment == null || defaultPayment.aliasToken.isEmpty()) {
            view.showInvalidPaymentMeans()
            return false
        }

        if (amount <= 0) {
            view.showInvalidAmount()
            return false
        }

        return true

    }

    override fun getMeansOfPayment() {
        if (isViewAttached) {

            view.showProgress()

            CardService.createCardService()
                    .getMeansOfPayment()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        cards ->

                        // only a single default card is preselected
                        val first = cards.meansOfPayment.singleOrNull { it.default }

                        // first is null when no card, or more than one card, is marked default;
                        // for example, two default cards give null.
                        view.selectDefaultPayment(first, cards)

                        view.showPaymentMeans(first, cards)
                        view.hideProgress()

                    },

                        {
                            e ->
                            view?.hideProgress()
                            view?.showError(e)

                        })

        }
    }

    override fun calculateOrder(unitType: FuelUnitType, amount: Double, aliasToken: String) {
        if (isViewAttached) {

            view.showProgress()

            PaymentService.createPaymentService()
                    .calculateOrder(CalculateOrderBody(unitType, amount, aliasToken))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        response ->

                        view.hideProgress()
                        view.showOrderResult(response)

                    },

                        {
                            e ->
                            view?.hideProgress()
                            view?.showError(e)

                        })
        }
    }

}
