/*
 * Fetches the station's coffee list, the user's means of payment and one item's details, and
 * passes each result to the view. Every request shows progress, runs the service call on the io
 * scheduler, handles the result on the main thread and hides progress on both success and error.
 * All subscriptions share one CompositeDisposable, which dispose clears.
 */
package fragments.coffeelist

import mvp.BasePresenter
import by.st.a100.beans.card.MeanOfPaymentListResponse
import by.st.a100.beans.goods.CoffeeItemDetails
import by.st.a100.beans.goods.CoffeeListResponse
import by.st.a100.network.services.CardService
import by.st.a100.network.services.StationService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CoffeeListPresenterImpl : BasePresenter<CoffeeListView>(), CoffeeListPresenter {

	private val disposables = CompositeDisposable()

	/**
	 * Written as extensions on the view so the callbacks call its methods directly on the view
	 * instance passed in through withView.
	 */
	private fun CoffeeListView.loadCoffeeList(stationId: Int) {
		showProgress()
		disposables.add(StationService.createStationService()
			.getCoffeeList(stationId)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ onCoffeeListLoaded(it) }, { onCoffeeListError(it) }))
	}

	private fun CoffeeListView.onCoffeeListLoaded(coffeeList: CoffeeListResponse) {
		hideProgress()
		showCoffeeList(coffeeList.goods!!)
	}

	private fun CoffeeListView.onCoffeeListError(error: Throwable) {
		hideProgress()
		showError(error)
	}

	private fun CoffeeListView.loadMeansOfPayment() {
		showProgress()
		disposables.add(CardService.createCardService()
			.getMeansOfPayment()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ onMeansOfPaymentLoaded(it) }, { onMeansOfPaymentError(it) }))
	}

	private fun CoffeeListView.onMeansOfPaymentLoaded(response: MeanOfPaymentListResponse) {
		hideProgress()
		// The main card is the only one marked as default; none or several give null
		val mainCard = response.meansOfPayment.singleOrNull { card -> card.default }
		showMeansOfPayment(mainCard, response)
		// If two cards have default set, mainCard is null and the label reads the no-main-card
		// text.
		updateCardView()
	}

	private fun CoffeeListView.onMeansOfPaymentError(error: Throwable) {
		hideProgress()
		showError(error)
	}

	private fun CoffeeListView.loadCoffeeItemDetails(stationId: Int, itemId: Int) {
		showProgress()
		disposables.add(StationService.createStationService().getCoffeeItemDetails(stationId, itemId)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ onCoffeeItemDetailsLoaded(it) }, { onCoffeeItemDetailsError(it) }))
	}

	private fun CoffeeListView.onCoffeeItemDetailsLoaded(details: CoffeeItemDetails) {
		hideProgress()
		showCoffeeDetails(details)
	}

	private fun CoffeeListView.onCoffeeItemDetailsError(error: Throwable) {
		hideProgress()
		showError(error)
	}

	override fun getCoffeeItemDetails(stationId: Int, itemId: Int) {
		withView { it.loadCoffeeItemDetails(stationId, itemId) }
	}

	override fun getCoffeeList(stationId: Int) {
		withView { it.loadCoffeeList(stationId) }
	}

	override fun getMeansOfPayment() {
		withView { it.loadMeansOfPayment() }
	}

	override fun dispose() {
		// clear, unlike dispose, leaves the container usable, so requests made after the view is
		// rebuilt are still tracked.
		disposables.clear()
	}
}
