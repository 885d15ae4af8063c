/*
 * Shows the final result of a fuel payment: either a success with a summary of the refill cheque,
 * or a failure with the server error code and description. Each of the two factories puts exactly
 * one argument into the bundle, and onActivityCreatedHook picks the mode by which key is present.
 * In success mode the cheque is kept in refillCheque, so the show-cheque button can open the full
 * cheque screen. The toolbar is hidden, and both back and the close button finish the hosting
 * activity.
 */
package by.st.a100.fragments.order.result

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import by.st.a100.R
import by.st.a100.beans.cheque.RefillCheque
import by.st.a100.beans.exception.NetworkExceptionData
import by.st.a100.exceptions.NetworkException
import by.st.a100.fragments.cheque.refill.RefillChequeFragment
import app.format.formatCurrencyByn
import app.format.formatVolumeLiterTwoDecimals
import app.format.trimFuelType
import app.fragment.BaseMvpFragment
import app.navigation.FragmentNavigator
import result.OrderResultPresenter
import result.OrderResultPresenterImpl

class OrderResultFragment : BaseMvpFragment<Any?, OrderResultPresenter>() {

    @BindView(R.id.for_status_icon)
    lateinit var statusIconView: ImageView
    @BindView(R.id.for_status)
    lateinit var statusView: TextView
    @BindView(R.id.for_status_description)
    lateinit var statusDescriptionView: TextView
    @BindView(R.id.for_payment_info_layout)
    lateinit var paymentInfoLayout: LinearLayout
    @BindView(R.id.for_fuel_type)
    lateinit var fuelTypeView: TextView
    @BindView(R.id.for_fuel_volume)
    lateinit var fuelVolumeView: TextView
    @BindView(R.id.for_total)
    lateinit var totalView: TextView
    @BindView(R.id.for_show_cheque_button)
    lateinit var showChequeButton: Button
    @BindView(R.id.for_close_button)
    lateinit var closeButton: Button

    /**
     * Set only on the success path. The show-cheque button that reads it is hidden in error mode,
     * so its click handler runs only after this is assigned.
     */
    lateinit var refillCheque: RefillCheque

    override fun getLayoutResId() = R.layout.fragment_order_result

    override fun onViewReady() {
        // Disables the up arrow and hides the toolbar, so the screen can be left only through back
        // or the close button.
        baseActivity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        baseActivity.setToolbarVisible(false)
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        super.onActivityCreatedHook(savedInstanceState)
        // The cheque is stored as a plain Parcelable without Parcels, so it is read directly
        // here.
        val refillChequeSuccessExtra = arguments!!.getParcelable<RefillCheque>(ARG_REFILL_CHEQUE_SUCCESS)
        // A present success cheque takes priority. Otherwise the error data must be there, and the
        // !! throws when neither key was set.
        if (refillChequeSuccessExtra != null) {
            refillCheque = refillChequeSuccessExtra
            showSuccess(refillCheque)
        } else {
            val refillChequeErrorExtra = arguments?.getParcelable<NetworkExceptionData>(ARG_REFILL_CHEQUE_ERROR)
            showError(refillChequeErrorExtra!!)
        }
    }

    override fun createPresenter(): OrderResultPresenter = OrderResultPresenterImpl()

    override fun onBackPressed(): Boolean {
        closeScreen()
        // Back closes the whole activity, the same as the close button, rather than going back to
        // the confirmation screen.
        return false
    }

    fun closeScreen() {
        baseActivity.finish()
    }

    fun showError(exceptionData: NetworkExceptionData) {
        statusIconView.setImageResource(R.drawable.ic_result_error)
        // The status line embeds the server error code in the format string, for example
        // RECURRING_ERROR; the description is shown as received.
        statusView.text = getString(R.string.order_result_error, exceptionData.errorCode)
        statusDescriptionView.text = exceptionData.errorDescription
        val color = resources.getColor(R.color.colorRedText)
        statusView.setTextColor(color)
        statusDescriptionView.setTextColor(color)
        // Hiding the payment info and the cheque button leaves only the close button, and keeps
        // refillCheque from being read while it is unset.
        paymentInfoLayout.visibility = View.GONE
        showChequeButton.visibility = View.GONE
        closeButton.visibility = View.VISIBLE
    }

    fun showSuccess(refillCheque: RefillCheque) {
        statusIconView.setImageResource(R.drawable.ic_result_ok)
        statusView.text = getString(R.string.order_result_success)
        statusDescriptionView.text = getString(R.string.order_result_success_description)
        val color = resources.getColor(R.color.colorGreenText)
        statusView.setTextColor(color)
        statusDescriptionView.setTextColor(color)
        paymentInfoLayout.visibility = View.GONE
        // A null fuel type leaves the fuel type text as the layout had it, while a null volume or
        // amount is shown as a formatted 0.0.
        refillCheque.fuelType?.let { fuelTypeView.text = trimFuelType(it) }
        fuelVolumeView.text = formatVolumeLiterTwoDecimals(refillCheque.totalFuel?.toDouble() ?: 0.0)
        totalView.text = formatCurrencyByn(refillCheque.totalAmount?.toDouble() ?: 0.0)
        paymentInfoLayout.visibility = View.VISIBLE
        showChequeButton.visibility = View.VISIBLE
        closeButton.visibility = View.VISIBLE
    }

    @OnClick(R.id.for_close_button) fun onCloseClick() {
        closeScreen()
    }

    /**
     * Opens the full cheque in place of this screen, using the cheque saved in
     * onActivityCreatedHook.
     */
    @OnClick(R.id.for_show_cheque_button) fun onShowChequeClick() {
        FragmentNavigator.replaceFragment(hostFragmentManager, R.id.content_frame,
                RefillChequeFragment.newInstance(refillCheque),
                RefillChequeFragment.tag)
    }

    companion object Factory {

        val TAG: String = OrderResultFragment::class.java.simpleName
        private val ARG_REFILL_CHEQUE_SUCCESS = "REFILL_CHEQUE_SUCCESS_EXTRA"
        private val ARG_REFILL_CHEQUE_ERROR = "REFILL_CHEQUE_ERROR_EXTRA"

        /**
         * Only the success key is set, so onActivityCreatedHook takes the success branch.
         */
        fun newSuccessInstance(refillCheque: RefillCheque): OrderResultFragment {
            val bundle = Bundle()
            bundle.putParcelable(ARG_REFILL_CHEQUE_SUCCESS, refillCheque)
            val fragment = OrderResultFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Only the error code and description are copied into NetworkExceptionData; the exception
         * itself is not put in the bundle.
         */
        fun newErrorInstance(exception: NetworkException): OrderResultFragment {
            val bundle = Bundle()
            bundle.putParcelable(ARG_REFILL_CHEQUE_ERROR, NetworkExceptionData(exception.errorCode,
                    exception.errorDescription))
            val fragment = OrderResultFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
