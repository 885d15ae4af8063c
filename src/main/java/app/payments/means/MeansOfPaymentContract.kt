/*
 * Presenter calls to load means of payment and release the pending subscription.
 */
package app.payments.means

import mvp.Presenter

interface MeansOfPaymentContract : Presenter<MeansOfPaymentView> {
    fun getMeansOfPayment()
    fun dispose()
}
