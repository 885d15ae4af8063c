package fragments.coffeelist

import mvp.Presenter

interface CoffeeListPresenter : Presenter<CoffeeListView> {
	fun getCoffeeList(stationId: Int)

	fun getMeansOfPayment()

	/**
	 * departmentId receives the tapped list position from the fragment.
	 */
	fun getCoffeeItemDetails(stationId: Int, departmentId: Int)

	fun dispose()
}
