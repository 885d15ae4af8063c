/*
 * View contract for the payment screen: show a success with its response, or show a payment error.
 */
package elrabex

import by.st.a100.beans.goods.MakePaymentCoffeeResponse
import by.st.a100.exceptions.NetworkException
import ui.BaseView

interface ElraBexView : BaseView {
    fun showPaymentSuccess(makePaymentCoffeeResponse: MakePaymentCoffeeResponse)

    fun showPaymentError(ex: NetworkException)

}
