/*
 * Declares the actions a mean-of-payment presenter offers its MeanOfPaymentView: editing,
 * unbinding and cancelling requests.
 */
package app.cards

import mvp.Presenter
import by.st.a100.fragments.card.edit.beans.MeanOfPayment

interface MeanOfPaymentPresenterContract : Presenter<MeanOfPaymentView> {
    fun dispose()
    fun changeMeanOfPayment(card: MeanOfPayment)
    fun unbindCard(card: MeanOfPayment)
}
