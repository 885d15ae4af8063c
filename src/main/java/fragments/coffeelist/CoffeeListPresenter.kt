package fragments.coffeelist

import mvp.Presenter

interface CoffeeListPresenter : Presenter<CoffeeListView> {
	fun getCoffeeList(stationId: Int)

	fun getMeansOfPayment()

	/**
	 * itemId receives the tapped item's id from the fragment.
	 */
	fun getCoffeeItemDetails(stationId: Int, itemId: Int)

	fun dispose()
}
