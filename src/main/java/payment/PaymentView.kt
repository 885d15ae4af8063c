/*
 * Lists the callbacks a payment screen implements so a presenter can fill in dispenser, nozzle,
 * fuel type and price, show payment means with a possibly null default, report validation failures
 * and display a calculated order.
 */
package payment

import by.st.a100.beans.card.MeanOfPaymentListResponse
import by.st.a100.beans.card.MeanOfPaymentResponse
import by.st.a100.beans.payment.CalculateOrderResponse

import ui.BaseView

interface PaymentView : BaseView {

    fun showInvalidAmount()

    fun setFuelType(fuelType: String)

    fun setNozzleNumber(nozzleNumber: String)

    fun selectDefaultPayment(defaultPayment: MeanOfPaymentResponse?, cards: MeanOfPaymentListResponse)

    fun showPaymentMeans(defaultPayment: MeanOfPaymentResponse?, cards: MeanOfPaymentListResponse)

    fun showOrderResult(response: CalculateOrderResponse)

    fun showNoPaymentMeans()

    fun showInvalidPaymentMeans()

    fun setFuelPrice(fuelPrice: Double)

    fun setDispenserNumber(dispenserNumber: String)

}
