/*
 * Lets the user enter a fuel amount for a chosen dispenser and pump, pick a payment card and get
 * an order calculated. onCreate unwraps the dispenser from the arguments and subscribes to card
 * choices on the event bus. onActivityCreatedHook builds the tab pager, loads or redisplays the
 * means of payment and hands the dispenser and pump number to the presenter. submitAmount checks
 * the card and amount through the presenter before asking it to calculate the order, whose result
 * opens OrderFragment. The continue button passes the current tab's unit type and value to the
 * host activity through FuelUnitListener.
 */
package by.st.a100.fragments.calculation

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import app.fragment.BaseMvpFragment
import app.format.formatCurrencyByn
import app.format.formatNumber
import app.format.formatPaymentCardName
import app.navigation.FragmentNavigator
import app.navigation.RxEventBus
import app.pager.CalculationPagerAdapter
import app.payment2.SelectCardBean
import butterknife.BindView
import butterknife.OnClick
import by.st.a100.R
import by.st.a100.beans.card.MeanOfPaymentListResponse
import by.st.a100.beans.card.MeanOfPaymentResponse
import by.st.a100.beans.enums.FuelUnitType
import by.st.a100.beans.payment.CalculateOrderResponse
import by.st.a100.beans.station.DispenserResponse
import by.st.a100.fragments.calculation.card.SelectCardFragment
import by.st.a100.fragments.calculation.value.CalculateValueFragment
import by.st.a100.fragments.order.confirmation.OrderFragment
import com.google.android.material.tabs.TabLayout
import fuel.FuelUnitListener
import payment.PaymentPresenter
import payment.PaymentPresenterContract
import payment.PaymentView
import org.parceler.Parcels

class CalculationFragment : BaseMvpFragment<PaymentView, PaymentPresenterContract>(), PaymentView {

    @BindView(R.id.fc_column_number) lateinit var pumpNumber: TextView

    @BindView(R.id.fc_nozzle_number) lateinit var nozzleNumber: TextView

    @BindView(R.id.fc_fuel_type) lateinit var fuelType: TextView

    @BindView(R.id.fc_amount) lateinit var amountPerLiter: TextView

    @BindView(R.id.fc_card) lateinit var cardName: TextView

    @BindView(R.id.fc_tabs) lateinit var tabs: TabLayout

    @BindView(R.id.fc_pager) lateinit var pager: ViewPager

    /**
     * This is set in onCreate, and reading it earlier throws, so setupPager and
     * onActivityCreatedHook rely on onCreate having run first.
     */
    private lateinit var dispenser: DispenserResponse

    /**
     * Created once and kept when the view is rebuilt; setupPager attaches this same adapter to
     * each new pager.
     */
    private var pagerAdapter: CalculationPagerAdapter? = null

    /**
     * Set to true in selectDefaultPayment and never reset, so later view creations redisplay the
     * stored card instead of asking the presenter again.
     */
    private var meansLoaded: Boolean = false

    /**
     * Starts as an empty list so showPaymentMeans and isPaymentValid have a value before any means
     * of payment are received.
     */
    private var meansOfPayment: MeanOfPaymentListResponse = MeanOfPaymentListResponse(mutableListOf())

    private var selectedCard: MeanOfPaymentResponse? = null

    /**
     * Held only between onAttach and onDetach; onContinuePayment skips the call while it is null.
     */
    private var listener: FuelUnitListener? = null

    override fun getLayoutResId(): Int = R.layout.fragment_calculation

    override fun onViewReady() {
        baseActivity.setToolbarWithTitleRes(R.drawable.ic_back, R.string.calculation_view_title)
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        setupPager()

        // means of payment are requested only until they have been received once
        if (!meansLoaded) {
            presenter.getMeansOfPayment()
        } else {
            showPaymentMeans(selectedCard, meansOfPayment)
        }

        // Bundle.getInt returns 0 if pumpNumber is missing from the arguments.
        presenter.onDispenserSelected(dispenser, arguments!!.getInt("pumpNumber"))
    }

    override fun createPresenter(): PaymentPresenterContract {
        return PaymentPresenter()
    }

    override fun setFuelType(type: String) {
        fuelType.text = type
    }

    override fun setNozzleNumber(number: String) {
        nozzleNumber.text = getString(R.string.calculation_nozzle_number,
                formatNumber(number))
    }

    override fun setFuelPrice(fuelPrice: Double) {
        amountPerLiter.text = getString(
                R.string.calculation_fuel_amount_per_liter, formatCurrencyByn(fuelPrice))
    }

    override fun setDispenserNumber(number: String) {
        pumpNumber.text = getString(R.string.calculation_pump_number, formatNumber(number))
    }

    fun submitAmount(unitType: FuelUnitType, unitValue: Double) {
        // The list, the selected card, the unit type and the value all go to the presenter
        // together, so the check covers both the card state and the amount.
        val paymentIsValid = presenter.isPaymentValid(
                meansOfPayment, selectedCard, unitType, unitValue
        )

        if (paymentIsValid) {
            presenter.calculateOrder(unitType, unitValue, selectedCard!!.aliasToken)
        }
    }

    override fun selectDefaultPayment(
            defaultMeanOfPayment: MeanOfPaymentResponse?,
            meansOfPayment: MeanOfPaymentListResponse
    ) {
        // This only stores the choice and does not update the label. The label changes when
        // showPaymentMeans runs, for example when onActivityCreatedHook runs again with
        // meansLoaded set.
        selectedCard = defaultMeanOfPayment
        this.meansOfPayment = meansOfPayment
        meansLoaded = true
    }

    override fun showPaymentMeans(
            defaultCard: MeanOfPaymentResponse?,
            meansOfPayment: MeanOfPaymentListResponse
    ) {
        // The empty-list case is checked first, so with no cards the empty text shows even when
        // defaultCard is set. A card name appears only for a non-empty list with a default card.
        cardName.text = when {
            meansOfPayment.meansOfPayment.isEmpty() -> getString(
                    R.string.calculation_card_container_empty_cards
            )

            defaultCard == null -> getString(
                    R.string.calculation_card_container_havent_main
            )

            else -> formatPaymentCardName(defaultCard.pan6x4, defaultCard.name)
        }
    }

    override fun showInvalidAmount() {
        Toast.makeText(
                context, getString(R.string.calculation_value_empty_error), Toast.LENGTH_SHORT
        ).show()
    }

    override fun showOrderResult(orderResult: CalculateOrderResponse) {
        // OrderFragment replaces this screen in content_frame; selectedCard!! throws if no card is
        // selected when a result arrives.
        FragmentNavigator.replaceFragment(
                fragmentManager = hostFragmentManager,
                fragmentContainerId = R.id.content_frame,
                fragment = OrderFragment.newInstance(orderResult, selectedCard!!),
                fragmentTag = OrderFragment.TAG
        )
    }

    override fun showNoPaymentMeans() {
        Toast.makeText(
                context, getString(R.string.calculation_card_empty_cards_message), Toast.LENGTH_SHORT
        ).show()
    }

    override fun showInvalidPaymentMeans() {
        Toast.makeText(
                context, getString(R.string.calculation_card_havent_main_message), Toast.LENGTH_SHORT
        ).show()
    }

    private fun setupPager() {
        // The adapter is built only on the first call, using the dispenser's fuel price, and is
        // reused after that.
        if (pagerAdapter == null) {
            pagerAdapter = CalculationPagerAdapter(
                    context!!,
                    childFragmentManager,
                    dispenser.fuelPrice
            )
        }

        pager.adapter = pagerAdapter
        // setupWithViewPager takes its tabs from the pager's adapter, so it has to follow the
        // adapter assignment.
        tabs.setupWithViewPager(pager)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement FuelUnitListener; otherwise this cast throws a
        // ClassCastException on attach.
        listener = context as FuelUnitListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // event type 1 delivers the card chosen on the card selection screen
        RxEventBus.subscribe(1, this) { event ->
            val bean = event as SelectCardBean
            selectDefaultPayment(bean.currentMeanOfPayment, bean.meansOfPayment)
        }

        dispenser = Parcels.unwrap<DispenserResponse>(
                arguments!!.getParcelable<Parcelable>("dispenserInformation"))
    }

    override fun onDestroy() {
        // This ends the subscription made in onCreate, pairing the two calls across the fragment's
        // lifetime.
        RxEventBus.dispose(this)
        super.onDestroy()
    }

    @OnClick(R.id.fc_continue_payment)
    fun onContinuePayment() {
        // Reads the page of the tab now showing; the cast expects that page to be a
        // CalculateValueFragment.
        val fragment = pagerAdapter?.getRegisteredFragment(pager.currentItem) as CalculateValueFragment

        listener?.onFuelUnitChanged(fragment.unitType, fragment.unitValue)
    }

    @OnClick(R.id.fc_card_container)
    fun onShowMeansOfPayment() {
        FragmentNavigator.replaceFragment(
                fragmentManager = hostFragmentManager,
                fragmentContainerId = R.id.content_frame,
                fragment = SelectCardFragment.newInstance(selectedCard),
                fragmentTag = SelectCardFragment.tag
        )
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    companion object CalculationFragmentFactory {

        private val TAG = CalculationFragment::class.java.simpleName

        fun getTag() = TAG

        fun newInstance(dispenser: DispenserResponse, pumpNumber: Int): CalculationFragment =
                CalculationFragment().apply {
                    arguments = Bundle().apply {
                        // The dispenser is wrapped with Parceler under the same key that onCreate
                        // unwraps it from.
                        putParcelable("dispenserInformation", Parcels.wrap(dispenser))
                        putInt("pumpNumber", pumpNumber)
                    }
                }
    }

}
