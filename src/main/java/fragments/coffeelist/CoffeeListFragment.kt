/*
 * Shows the coffee goods of one station, whose id comes from the "STATION_ID_EXTRA" argument,
 * above a payment card selector, and asks the presenter for the list and the cards. Card state
 * lives in mainCard, meansOfPayment and cardsLoaded, and is filled either by the presenter's card
 * load or by the event bus subscription made in onCreate. A tapped item is loaded only once a main
 * card exists, and its details then open the calculation screen with that card. The bus
 * subscription lasts from onCreate to onDestroy, while pending presenter requests are cleared in
 * onDestroyView.
 */
package fragments.coffeelist

import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.fragment.BaseMvpFragment
import app.format.formatPaymentCardName
import app.navigation.FragmentNavigator
import app.navigation.RxEventBus
import app.payment2.SelectCardBean
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.adapter.recycler.GoodsRVAdapter
import by.st.a100.beans.card.MeanOfPaymentListResponse
import by.st.a100.beans.card.MeanOfPaymentResponse
import by.st.a100.beans.goods.CoffeeItem
import by.st.a100.beans.goods.CoffeeItemDetails
import by.st.a100.fragments.calculation.card.SelectCardFragment
import elrabex.CoffeeCalculationFragment
import kotlinx.android.synthetic.main.fragment_coffee_list.*

class CoffeeListFragment : BaseMvpFragment<CoffeeListView, CoffeeListPresenter>(), CoffeeListView {

    override fun onViewReady() {
        super.onViewReady()
        baseActivity.setContentFrameBelowToolbar(true)
        (baseActivity as? HomeActivity)?.setDrawerEnabled(false)
        baseActivity.setToolbarWithTitleRes(R.drawable.ic_back, R.string.goods_coffee_list_toolbar_title)
        baseActivity.clearOptionMenu()
    }

    private lateinit var adapter: GoodsRVAdapter

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        super.onActivityCreatedHook(savedInstanceState)
        setupRecycler()
        setupCardSelection()
        presenter.getCoffeeList(arguments!!.getInt("STATION_ID_EXTRA"))
        // The fields outlive the view, so once card data has arrived from the presenter or the
        // bus, the card view is only redrawn and the cards are not fetched again.
        if (cardsLoaded) updateCardView() else presenter.getMeansOfPayment()
    }

    override fun getLayoutResId() = R.layout.fragment_coffee_list

    private fun setupRecycler() {
        val layoutManager = LinearLayoutManager(context!!)
        // Until a main card is set, a tap only shows a toast, since showCoffeeDetails unwraps
        // mainCard with !! and would fail without one.
        adapter = GoodsRVAdapter(context!!) { itemId ->
            if (mainCard != null) {
                presenter.getCoffeeItemDetails(arguments!!.getInt("STATION_ID_EXTRA"), itemId)
            } else Toast.makeText(context!!, getString(R.string.error_select_card), Toast.LENGTH_SHORT).show()
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL))
    }

    // Set by showMeansOfPayment and updateCardView, and read in onActivityCreatedHook to choose
    // between a redraw and a fresh load.
    private var cardsLoaded = false
    override fun createPresenter(): CoffeeListPresenter = CoffeeListPresenterImpl()

    override fun showCoffeeDetails(coffeeItemDetails: CoffeeItemDetails) {
        // mainCard is non-null here because item taps reach the presenter only when a main card
        // exists.
        FragmentNavigator.replaceFragment(hostFragmentManager, R.id.content_frame, CoffeeCalculationFragment.newInstance(coffeeItemDetails, mainCard!!), CoffeeCalculationFragment.TAG)
    }

    override fun showMeansOfPayment(mainCard: MeanOfPaymentResponse?, meansOfPayment: MeanOfPaymentListResponse) {
        this.mainCard = mainCard
        this.meansOfPayment = meansOfPayment
        cardsLoaded = true
    }

    override fun updateCardView() {
        cardsLoaded = true
        // With no cards the empty-cards text is shown; with cards but no single default one, the
        // no-main-card text; otherwise the card's pan6x4 and name, formatted.
        cardView.value = when {
            meansOfPayment.meansOfPayment.isEmpty() -> getString(R.string.calculation_card_container_empty_cards)
            mainCard == null -> getString(R.string.calculation_card_container_havent_main)
            else -> with(mainCard!!) { formatPaymentCardName(pan6x4, name) }
        }
    }

    private fun setupCardSelection() {
        cardView.setOnClickListener { FragmentNavigator.replaceFragment(hostFragmentManager, R.id.content_frame, SelectCardFragment.newInstance(mainCard), SelectCardFragment.tag) }
    }

    override fun showCoffeeList(coffeeList: List<CoffeeItem>) {
        adapter.clearItems()
        adapter.addItems(coffeeList)
    }

    private var mainCard: MeanOfPaymentResponse? = null
    // Starts as an empty list, so a redraw before any load shows the empty-cards text.
    private var meansOfPayment = MeanOfPaymentListResponse(arrayListOf())

    companion object {
        fun newInstance(stationId: Int): CoffeeListFragment {
            val fragment = CoffeeListFragment()
            val args = Bundle()
            args.putInt("STATION_ID_EXTRA", stationId)
            fragment.arguments = args
            return fragment
        }

        val TAG = CoffeeListFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Events on channel 1 are cast to SelectCardBean and destructured as (list, current card);
        // only the fields are stored, and the label is redrawn when onActivityCreatedHook runs
        // again.
        RxEventBus.subscribe(1, this) {
            val (meansOfPayment, currentMeanOfPayment) = it as SelectCardBean
            showMeansOfPayment(currentMeanOfPayment, meansOfPayment)
        }
    }

    override fun onDestroy() {
        RxEventBus.dispose(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Clears pending requests so that none of their callbacks reach this view after it is
        // gone.
        presenter.dispose()
        super.onDestroyView()
    }
}
