/*
 * Screen that shows the details and cost of a coffee purchase together with the chosen payment
 * card, and starts the payment. newInstance packs the item details and the means of payment into
 * the arguments. onActivityCreatedHook reads them back and fills the views, and the pay button
 * passes the card's aliasToken to ElraBexPresenter. The presenter answers through
 * showPaymentSuccess or showPaymentError, and both replace this screen in content_frame with
 * ElraBexResultFragment. onDestroyView clears the presenter's pending requests.
 */
package elrabex

import android.os.Bundle
import android.widget.TextView
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.beans.card.MeanOfPaymentResponse
import by.st.a100.beans.goods.CoffeeItemDetails
import by.st.a100.beans.goods.MakePaymentCoffeeResponse
import by.st.a100.exceptions.NetworkException
import coffee.payment.result.ElraBexResultFragment
import com.google.android.material.button.MaterialButton
import app.format.formatCurrencyByn
import app.format.formatPaymentCardName
import app.fragment.BaseMvpFragment
import app.navigation.FragmentNavigator
import org.parceler.Parcels

class CoffeeCalculationFragment :
    BaseMvpFragment<ElraBexView, ElraBexPresenter>(),
    ElraBexView {

    /**
     * Both are set in onActivityCreatedHook. Reading them before that throws
     * UninitializedPropertyAccessException, and showPaymentSuccess depends on coffeeItemDetails
     * already being set.
     */
    private lateinit var coffeeItemDetails: CoffeeItemDetails
    private lateinit var meanOfPaymentResponse: MeanOfPaymentResponse

    companion object {
        val TAG = CoffeeCalculationFragment::class.java.simpleName

        fun newInstance(
            coffeeItemDetails: CoffeeItemDetails,
            meanOfPaymentResponse: MeanOfPaymentResponse
        ): CoffeeCalculationFragment {

            val fragment = CoffeeCalculationFragment()
            val args = Bundle()
            // These key strings must match the ones read back in onActivityCreatedHook.
            args.putParcelable("PAYMENT_DETAILS_INFO_EXTRA", coffeeItemDetails)
            // The means of payment is stored through Parcels.wrap and read back through Parcels.unwrap, so the two
            // calls must change together.
            args.putParcelable("MEANS_OF_PAYMENT_EXTRA", Parcels.wrap(meanOfPaymentResponse))
            fragment.arguments = args

            return fragment
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_coffee_calculation_fragment

    override fun onViewReady() {
        super.onViewReady()

        // The drawer is switched off only when the host activity is a HomeActivity; other hosts
        // just get the toolbar changes.
        baseActivity.setContentFrameBelowToolbar(true)

        val activity = baseActivity
        if (activity is HomeActivity) {
            activity.setDrawerEnabled(false)
        }

        baseActivity.setToolbarWithTitleRes(R.drawable.ic_arrow_left, R.string.goods_coffee_calculation_toolbar_title)
        baseActivity.clearOptionMenu()
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        super.onActivityCreatedHook(savedInstanceState)

        requireView().findViewById<TextView>(R.id.tv_attention)
            .text = getString(R.string.goods_coffee_calculation_attention)

        // Both !! operators throw if the arguments bundle or the details are missing, so the
        // fragment must be created through newInstance.
        coffeeItemDetails = arguments!!.getParcelable("PAYMENT_DETAILS_INFO_EXTRA")!!

        meanOfPaymentResponse = Parcels.unwrap(arguments!!
            .getParcelable("MEANS_OF_PAYMENT_EXTRA"))


        requireView().findViewById<TextView>(R.id.tv_station_name).text =
            coffeeItemDetails.stationName
        requireView().findViewById<TextView>(R.id.tv_address).text =
            coffeeItemDetails.fullAddress
        requireView().findViewById<TextView>(R.id.tv_product_name).text =
            coffeeItemDetails.itemName
        requireView().findViewById<TextView>(R.id.tv_loyal_card_number).text =
            coffeeItemDetails.norviTecNumber
        requireView().findViewById<TextView>(R.id.tv_cost).text =
            formatCurrencyByn(
                coffeeItemDetails.fullPrice
            )
        // discount must be non-null here or this line throws; fullPrice and price are passed
        // without a check.
        requireView().findViewById<TextView>(R.id.tv_discount).text = formatCurrencyByn(
            coffeeItemDetails.discount!!
        )
        // The total shown here and the amount in the button text both come from price, not from
        // fullPrice.
        requireView().findViewById<TextView>(R.id.tv_to_pay_total).text = formatCurrencyByn(
            coffeeItemDetails.price
        )

        requireView().findViewById<TextView>(R.id.tv_card_name).text =
            formatPaymentCardName(
                meanOfPaymentResponse.pan6x4,
                meanOfPaymentResponse.name
            )
        requireView().findViewById<MaterialButton>(R.id.btn_calculate).text = getString(
            R.string.goods_coffee_calculation_btn_payment,
            formatCurrencyByn(
                coffeeItemDetails.price
            )
        )
        // Only the card's aliasToken goes to the presenter; the item details are not part of this
        // call.
        requireView().findViewById<MaterialButton>(R.id.btn_calculate).setOnClickListener {
            presenter.makeElraBex(meanOfPaymentResponse.aliasToken)
        }
    }

    override fun createPresenter(): ElraBexPresenter = ElraBexPresenterImpl()

    override fun showPaymentSuccess(makePaymentCoffeeResponse: MakePaymentCoffeeResponse) {
        FragmentNavigator.replaceFragment(
            hostFragmentManager,
            R.id.content_frame,
            ElraBexResultFragment.newInstance(
                coffeeItemDetails,
                makePaymentCoffeeResponse
            ),
            ElraBexResultFragment.TAG
        )
    }

    /**
     * Clearing the requests before super drops any pending payment callback, so neither show
     * method runs against a destroyed view.
     */
    override fun onDestroyView() {
        presenter.dispose()
        super.onDestroyView()
    }

    /**
     * Only the error description is passed on, so in this case the result screen gets no item
     * details.
     */
    override fun showPaymentError(ex: NetworkException) {
        FragmentNavigator.replaceFragment(
            hostFragmentManager,
            R.id.content_frame,
            ElraBexResultFragment.newInstance(
                exceptionMessage = ex.errorDescription
            ),
            ElraBexResultFragment.TAG
        )
    }
}
