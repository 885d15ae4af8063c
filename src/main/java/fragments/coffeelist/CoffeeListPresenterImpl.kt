package fragments.coffeelist

import app.mvp.BasePresenter
import by.st.a100.beans.card.MeanOfPaymentListResponse
import by.st.a100.beans.goods.CoffeeItemDetails
import by.st.a100.beans.goods.CoffeeListResponse
import by.st.a100.network.services.CardService
import by.st.a100.network.services.StationService

class CoffeeListPresenterImpl : BasePresenter<CoffeeListView>(), CoffeeListPresenter {

	private val disposables = m9.a_2()

	/**
	 * Every load shows progress, and both its success and error paths hide it again.
	 */
	private fun CoffeeListView.loadCoffeeList(stationId: Int) {
		showProgress()
		disposables.a(StationService.provider
			.service()
			.getCoffeeList(stationId)
			.subscribeOn(ea.a_2.c())
			.observeOn(l9.a_2.a())
			.subscribe({ onCoffeeListLoaded(it) }, { onCoffeeListError(it) }))
	}

	private fun CoffeeListView.onCoffeeListLoaded(coffeeList: CoffeeListResponse) {
		hideLoading()
		showCoffeeList(coffeeList.goods!!)
	}

	private fun CoffeeListView.onCoffeeListError(error: Throwable) {
		hideLoading()
		showError(error)
	}

	private fun CoffeeListView.loadMeansOfPayment() {
		showProgress()
		disposables.a(CardService.provider.service()
			.getMeansOfPayment()
			.subscribeOn(ea.a_2.c())
			.observeOn(l9.a_2.a())
			.subscribe({ onMeansOfPaymentLoaded(it) }, { onMeansOfPaymentError(it) }))
	}

	private fun CoffeeListView.onMeansOfPaymentLoaded(response: MeanOfPaymentListResponse) {
		hideLoading()
		// The main card is the only one marked as default; none or several give null
		val mainCard = response.meansOfPayment.singleOrNull { card -> card.default }
		showMeansOfPayment(mainCard, response)
		// Called after showMeansOfPayment so the label is built from the cards just stored.
		updateCardView()
	}

	private fun CoffeeListView.onMeansOfPaymentError(error: Throwable) {
		hideLoading()
		showError(error)
	}

	private fun CoffeeListView.loadCoffeeItemDetails(stationId: Int, departmentId: Int) {
		showProgress()
		disposables.a(StationService.provider.service().getCoffeeItemDetails(stationId, departmentId)
			.subscribeOn(ea.a_2.c())
			.observeOn(l9.a_2.a())
			.subscribe({ onCoffeeItemDetailsLoaded(it) }, { onCoffeeItemDetailsError(it) }))
	}

	private fun CoffeeListView.onCoffeeItemDetailsLoaded(details: CoffeeItemDetails) {
		hideLoading()
		showCoffeeDetails(details)
	}

	private fun CoffeeListView.onCoffeeItemDetailsError(error: Throwable) {
		hideLoading()
		showError(error)
	}

	override fun getCoffeeItemDetails(stationId: Int, departmentId: Int) {
		withView { loadCoffeeItemDetails(stationId, departmentId) }
	}

	override fun getCoffeeList(stationId: Int) {
		withView { loadCoffeeList(stationId) }
	}

	override fun getMeansOfPayment() {
		withView { loadMeansOfPayment() }
	}

	/**
	 * Called from the fragment's onDestroyView, covering all three kinds of request.
	 */
	override fun dispose() {
		disposables.e()
	}
}
