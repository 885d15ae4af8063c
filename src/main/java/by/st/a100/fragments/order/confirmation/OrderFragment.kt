/*
 * Displays a calculated fuel order with the chosen payment card for the user to confirm, starts
 * the payment, and hands the outcome to the result screen. newInstance wraps the order and the
 * card with Parcels into the arguments. onActivityCreatedHook unwraps them and fills the rows. A
 * tap on the pay button unwraps the card again and passes its alias token to the presenter. The
 * PaymentView overrides receive the outcome: showCheque opens a success result, showError opens an
 * error result for two payment error codes, and resetForm logs the success event.
 */
package by.st.a100.fragments.order.confirmation

import android.os.Bundle
import android.os.Parcelable
import android.widget.Button
import butterknife.BindView
import butterknife.OnClick
import by.st.a100.R
import by.st.a100.beans.card.MeanOfPaymentResponse
import by.st.a100.beans.cheque.RefillCheque
import by.st.a100.beans.enums.Event
import by.st.a100.beans.payment.CalculateOrderResponse
import by.st.a100.exceptions.NetworkException
import by.st.a100.fragments.order.result.OrderResultFragment
import by.st.a100.view.SimpleItemView
import app.format.formatCurrencyByn
import app.format.formatNorviTec
import app.format.formatNumber
import app.format.formatPaymentCardName
import app.format.formatTotalPerLiter
import app.format.formatVolumeLiterTwoDecimals
import app.format.trimFuelType
import app.fragment.BaseMvpFragment
import app.navigation.FragmentNavigator
import org.parceler.Parcels
import app.payment.PaymentPresenter
import app.payment.PaymentPresenterImpl
import app.payment.PaymentView
import retrofit2.HttpException

class OrderFragment : BaseMvpFragment<PaymentView, PaymentPresenter>(), PaymentView {

    @BindView(R.id.fo_pay_button)
    lateinit var payButton: Button
    @BindView(R.id.fo_station)
    lateinit var stationView: SimpleItemView
    @BindView(R.id.fo_address)
    lateinit var addressView: SimpleItemView
    @BindView(R.id.fo_dispenser)
    lateinit var dispenserView: SimpleItemView
    @BindView(R.id.fo_nozzle)
    lateinit var nozzleView: SimpleItemView
    @BindView(R.id.fo_fuel_type)
    lateinit var fuelTypeView: SimpleItemView
    @BindView(R.id.fo_fuel_volume)
    lateinit var fuelVolumeView: SimpleItemView
    @BindView(R.id.fo_loyal_card_number)
    lateinit var norviTecNumberView: SimpleItemView
    @BindView(R.id.fo_total_per_liter)
    lateinit var totalPerLiterView: SimpleItemView
    @BindView(R.id.fo_subtotal)
    lateinit var subtotalView: SimpleItemView
    @BindView(R.id.fo_discount)
    lateinit var discountView: SimpleItemView
    @BindView(R.id.fo_payment_card)
    lateinit var paymentCardView: SimpleItemView
    @BindView(R.id.fo_total)
    lateinit var totalView: SimpleItemView

    override fun getLayoutResId() = R.layout.fragment_order

    override fun onViewReady() {
        // Shows the up arrow and sets the back icon and order title on the shared activity
        // toolbar; the result screen hides this toolbar again.
        baseActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        baseActivity.setToolbarWithTitleRes(R.drawable.ic_back, R.string.order_toolbar_title)
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        // Both arguments must come from newInstance: the `!!` throws if arguments are missing. The
        // values were stored through Parcels.wrap, so they have to be unwrapped, not read as
        // the bean types.
        val calculateOrderResponse: CalculateOrderResponse =
                Parcels.unwrap(arguments!!.getParcelable<Parcelable>(ARG_ORDER))
        showOrder(calculateOrderResponse)
        val meansOfPaymentResponse: MeanOfPaymentResponse =
                Parcels.unwrap(arguments!!.getParcelable<Parcelable>(ARG_MEANS_OF_PAYMENT))
        showPaymentCard(meansOfPaymentResponse)
    }

    override fun createPresenter(): PaymentPresenter = PaymentPresenterImpl()

    fun showPaymentCard(card: MeanOfPaymentResponse) {
        // Only the masked pan6x4 value and the card name are shown; the alias token used for
        // paying is not displayed.
        paymentCardView.value = formatPaymentCardName(card.pan6x4, card.name)
    }

    /**
     * Each row shows one field of the order. The amounts are related: order.total is the amount
     * after discount, so the subtotal row is total + discount. For example, a total of 45.00 and a
     * discount of 5.00 give a subtotal of 50.00, a discount row of 5.00 and a total of 45.00.
     */
    fun showOrder(order: CalculateOrderResponse) {
        stationView.value = order.stationName
        addressView.value = order.stationAddress
        dispenserView.value = formatNumber(order.dispencerNumber)
        nozzleView.value = formatNumber(order.nozzleNumber)
        fuelTypeView.value = trimFuelType(order.fuelType)
        fuelVolumeView.value = formatVolumeLiterTwoDecimals(order.fuelVolume)
        norviTecNumberView.value = formatNorviTec(order.norviTecNumber)
        // Gets the subtotal, the charged total and the volume, and the formatter builds the
        // per-liter row from them.
        totalPerLiterView.value = formatTotalPerLiter(order.total + order.discount, order.total, order.fuelVolume)
        subtotalView.value = formatCurrencyByn(order.total + order.discount)
        discountView.value = formatCurrencyByn(order.discount)
        totalView.value = formatCurrencyByn(order.total)
        // The button label repeats the charged total, the same value as the total row.
        payButton.text = getString(R.string.order_pay_button_title, formatCurrencyByn(order.total))
    }

    /**
     * Only logs the payment-success event and changes no form field; navigation on success happens
     * in showCheque.
     */
    override fun resetForm() {
        baseActivity.logEvent(Event.FUEL_PAYMENT_SUCCESS)
    }

    /**
     * Only HTTP errors are inspected, wrapped in NetworkException to read the server error code.
     * Any other exception, and any HTTP error with another code, goes to the base class handling.
     */
    override fun showError(ex: Throwable) {
        if (ex is HttpException) {
            val networkEx = NetworkException(ex)
            // Payment failures are shown on the result screen instead of the default error handling
            if (networkEx.errorCode == "RECURRING_ERROR"
                    || networkEx.errorCode == "MAKE_PAYMENT_REFUELING_ERROR") {
                // replaceFragment swaps this screen out of content_frame, so the result screen
                // takes the place of the confirmation.
                FragmentNavigator.replaceFragment(hostFragmentManager, R.id.content_frame,
                        OrderResultFragment.newErrorInstance(networkEx), OrderResultFragment.TAG)
            } else {
                super.showError(ex)
            }
        } else {
            super.showError(ex)
        }
    }

    /**
     * Logs the start event before the request. The card is read again from the arguments instead
     * of a field, so it is still there after the fragment is recreated.
     */
    @OnClick(R.id.fo_pay_button) fun onStartPaymentClick() {
        baseActivity.logEvent(Event.START_PAYMENT)
        val meansOfPaymentResponse =
                Parcels.unwrap<MeanOfPaymentResponse>(arguments!!.getParcelable<Parcelable>(ARG_MEANS_OF_PAYMENT))
        // Only the card's alias token goes to the presenter; the order itself is not passed from
        // here.
        presenter.payByAlias(meansOfPaymentResponse.aliasToken)
    }

    /**
     * The cheque from a successful payment goes to the result screen in success mode, which
     * replaces this one.
     */
    override fun showCheque(refillCheque: RefillCheque) {
        FragmentNavigator.replaceFragment(hostFragmentManager, R.id.content_frame,
                OrderResultFragment.newSuccessInstance(refillCheque), OrderResultFragment.TAG)
    }

    companion object Factory {

        val TAG: String = OrderFragment::class.java.simpleName
        /**
         * Argument keys are private, so only newInstance writes them, and only
         * onActivityCreatedHook and onStartPaymentClick read them.
         */
        private val ARG_ORDER = "order"
        private val ARG_MEANS_OF_PAYMENT = "meansOfPayment"

        /**
         * Both values are wrapped with Parcels, so whoever reads them must unwrap them.
         */
        fun newInstance(order: CalculateOrderResponse, card: MeanOfPaymentResponse): OrderFragment {
            val bundle = Bundle().apply {
                putParcelable(ARG_ORDER, Parcels.wrap(order))
                putParcelable(ARG_MEANS_OF_PAYMENT, Parcels.wrap(card))
            }
            return OrderFragment().apply { arguments = bundle }
        }
    }
}
