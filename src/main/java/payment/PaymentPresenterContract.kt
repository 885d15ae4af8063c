/*
 * Declares the payment presenter's operations, bound to PaymentView: reacting to a dispenser
 * choice, validating a payment, loading payment means and calculating an order.
 */
package payment

import by.st.a100.beans.card.MeanOfPaymentListResponse
import by.st.a100.beans.card.MeanOfPaymentResponse
import by.st.a100.beans.enums.FuelUnitType
import by.st.a100.beans.station.DispenserResponse

import mvp.Presenter

interface PaymentPresenterContract : Presenter<PaymentView> {

    fun onDispenserSelected(dispenser: DispenserResponse, index: Int)

    fun isPaymentValid(cards: MeanOfPaymentListResponse, defaultPayment: MeanOfPaymentResponse?, unitType: FuelUnitType, amount: Double): Boolean

    fun getMeansOfPayment()

    fun calculateOrder(unitType: FuelUnitType, amount: Double, aliasToken: String)

}
