package app.payment3

import by.st.a100.beans.card.MeanOfPaymentListResponse
import by.st.a100.beans.card.MeanOfPaymentResponse
import mvp.Presenter

/**
 * @see [PaymentPresenterImpl]
 */
interface PaymentPresenter : Presenter<PaymentView> {

    /**
     * Loads the card price, the means of payment and the holder's names for registration step 1.
     */
    fun loadPayments()

    /**
     * True when there is a card and one is selected; otherwise the view is told which is missing.
     */
    fun validatePayments(meansOfPayment: MeanOfPaymentListResponse, selected: MeanOfPaymentResponse?): Boolean
}
