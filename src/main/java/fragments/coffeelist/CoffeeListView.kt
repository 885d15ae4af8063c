/*
 * Methods the coffee list presenter calls to show the list, open an item's details, and store or
 * redraw the payment card state.
 */
package fragments.coffeelist

import ui.BaseView
import by.st.a100.beans.card.MeanOfPaymentListResponse
import by.st.a100.beans.card.MeanOfPaymentResponse
import by.st.a100.beans.goods.CoffeeItem
import by.st.a100.beans.goods.CoffeeItemDetails

interface CoffeeListView : BaseView {
	fun showCoffeeList(coffeeList: List<CoffeeItem>)
	fun showCoffeeDetails(coffeeItemDetails: CoffeeItemDetails)

	fun updateCardView()

	fun showMeansOfPayment(mainCard: MeanOfPaymentResponse?, meansOfPayment: MeanOfPaymentListResponse)
}
