/*
 * Presenter contract that asks for the means of payment to be loaded for a MeanOfPaymentView.
 */
package app.payment4

import mvp.Presenter

interface MeanOfPaymentPresenter : Presenter<MeanOfPaymentView> {
    fun loadMeansOfPayment()
}
