/*
 * Drives two card operations for a view: editing a stored mean of payment and unbinding it. Each
 * public action checks isOnline, shows its own progress indicator, then sends one CardService
 * request on the io scheduler, with results delivered on the Android main thread. Success and
 * error both hide that same indicator. Success passes the returned list to showMeansOfPayment, and
 * an error goes to showError. Both subscriptions are kept in fields so that dispose can cancel
 * whichever requests are still running.
 */
package app.cards

import mvp.BasePresenter
import by.st.a100.beans.card.MeanOfPaymentBody
import by.st.a100.beans.card.MeanOfPaymentListResponse
import by.st.a100.fragments.card.edit.beans.MeanOfPayment
import by.st.a100.network.services.CardService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MeanOfPaymentPresenter : BasePresenter<MeanOfPaymentView>(), MeanOfPaymentPresenterContract {
    private var changeSubscription: Disposable? = null
    private var unbindSubscription: Disposable? = null

    /**
     * Call this when the view goes away. Either field may still be null if its action was never
     * started, which the safe calls allow for.
     */
    override fun dispose() {
        this.unbindSubscription?.dispose()
        this.changeSubscription?.dispose()
    }

    override fun changeMeanOfPayment(card: MeanOfPayment) {
        if (!this.isOnline) {
            return
        }

        this.view!!.showChangeProgress()
        // Only these five fields of the card are sent. The same aliasToken is the only value that
        // unbindCard sends.
        val body =
                MeanOfPaymentBody(
                        card.aliasToken,
                        card.name,
                        card.supplier,
                        card.color,
                        card.isMain
                )
        this.changeSubscription =
                CardService.createCardService().changeMeanOfPayment(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ this.onChangeSuccess(it) }, { this.onChangeError(it) })
    }

    private fun onChangeSuccess(response: MeanOfPaymentListResponse) {
        this.view!!.showMeansOfPayment(response)
        this.view!!.hideChangeProgress()
    }

    /**
     * The error handlers use safe calls, so they do nothing when no view is attached.
     */
    private fun onChangeError(e: Throwable) {
        this.view?.hideChangeProgress()
        this.view?.showError(e)
    }

    override fun unbindCard(card: MeanOfPayment) {
        if (!this.isOnline) {
            return
        }

        this.view!!.showUnbindProgress()
        this.unbindSubscription =
                CardService.createCardService().unbindCard(card.aliasToken)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ this.onUnbindSuccess(it) }, { this.onUnbindError(it) })
    }

    private fun onUnbindSuccess(response: MeanOfPaymentListResponse) {
        this.view!!.showMeansOfPayment(response)
        this.view!!.hideUnbindProgress()
    }

    private fun onUnbindError(e: Throwable) {
        this.view?.hideUnbindProgress()
        this.view?.showError(e)
    }
}
