/*
 * What PaymentPresenterImpl shows: the loaded summary, the selected card and the list, or which of
 * the two checks in validatePayments failed.
 */
package app.payment3

import by.st.a100.beans.card.MeanOfPaymentListResponse
import by.st.a100.beans.card.MeanOfPaymentResponse
import ui.BaseView

interface PaymentView : BaseView {

    fun showPaymentSummary(price: String, payment: MeanOfPaymentResponse?, firstName: String, lastName: String)

    fun showSelectedPayment(selectedPayment: MeanOfPaymentResponse?, meansOfPayment: MeanOfPaymentListResponse)

    fun showPaymentList(selectedPayment: MeanOfPaymentResponse?, meansOfPayment: MeanOfPaymentListResponse)

    fun showNoPayments()

    fun showNoCardSelected()
}
