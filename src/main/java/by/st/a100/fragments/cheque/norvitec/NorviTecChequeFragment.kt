/*
 * Shows the receipt for a loyalty-card registration payment and decides where the user goes
 * afterwards. newInstance stores the RegisterNorviTecResponse in the arguments.
 * onActivityCreatedHook then listens for bus events 10 and 11, reads the response back and fills
 * the receipt views. Both back press and the continue button run navigateBack, which uses the two
 * flags set by those events to pick NorviTecFragment or NorviTecStateFragment. The bus
 * subscriptions are tied to this fragment and dropped in onDestroyView.
 */
package by.st.a100.fragments.cheque.norvitec

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView

import app.base.BasePresentable
import app.base.Presentable
import app.format.formatCurrencyByn
import app.format.formatDateTime
import app.format.formatNorviTec
import app.format.formatPaymentCardName
import app.format.formatRefillChequeNumber
import app.fragment.BaseMvpFragment
import app.settings.PreferenceStore
import app.navigation.FragmentNavigator
import app.navigation.RxEventBus

import butterknife.BindView
import butterknife.OnClick

import by.st.a100.R
import by.st.a100.beans.authorization.RegisterNorviTecResponse
import by.st.a100.fragments.loyal.NorviTecFragment
import by.st.a100.fragments.registration.norvitec.state.NorviTecStateFragment

import org.parceler.Parcels.unwrap
import org.parceler.Parcels.wrap

class NorviTecChequeFragment : BaseMvpFragment<Any, Presentable>() {

    companion object {

        val tag: String get() = TAG

        private val TAG = NorviTecChequeFragment::class.java.simpleName

        private const val REGISTER_LOYAL_CARD_RESPONSE = "REGISTER_LOYAL_CARD_RESPONSE"

        /**
         * The response is stored through Parcels.wrap under REGISTER_LOYAL_CARD_RESPONSE and
         * read back with unwrap under the same key.
         */
        fun newInstance(registerNorviTecResponse: RegisterNorviTecResponse) =
            NorviTecChequeFragment().apply {
                arguments = Bundle()
                    .apply { putParcelable(REGISTER_LOYAL_CARD_RESPONSE, wrap(registerNorviTecResponse)) }
            }

    }

    override fun getLayoutResId() = R.layout.fragment_loyal_card_cheque

    @BindView(R.id.flcc_order)
    lateinit var orderId: TextView

    @BindView(R.id.flcc_date)
    lateinit var date: TextView

    @BindView(R.id.flcc_rrn)
    lateinit var rrn: TextView

    @BindView(R.id.flcc_code)
    lateinit var code: TextView

    @BindView(R.id.flcc_transaction_id)
    lateinit var transactionId: TextView

    @BindView(R.id.flcc_total)
    lateinit var total: TextView

    @BindView(R.id.flcc_payment_card)
    lateinit var paymentCard: TextView

    @BindView(R.id.flcc_loyal_card_balance)
    lateinit var norviTecBalance: TextView

    @BindView(R.id.flcc_loyal_card_number)
    lateinit var norviTecNumber: TextView

    @BindView(R.id.flcc_loyal_card_status)
    lateinit var norviTecStatus: TextView

    @BindView(R.id.flcc_payment_status)
    lateinit var paymentStatus: TextView

    @BindView(R.id.flcc_payment_status_container)
    lateinit var paymentStatusContainer: View

    @BindView(R.id.flcc_cheque)
    lateinit var chequeView: CardView

    /**
     * This stays null until event 11 arrives. Null and false both lead back to
     * NorviTecStateFragment.
     */
    private var isLoyalFlow: Boolean? = null
    /**
     * Stays false unless event 10 delivers true; it is passed on to NorviTecStateFragment.
     */
    private var isNewCard = false
    private lateinit var norviTecResponse: RegisterNorviTecResponse

    override fun onViewReady() {
        // The toolbar is hidden here, and nothing in this class shows it again.
        baseActivity.setToolbarVisible(false)
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        // Event 10 carries the new-card flag, event 11 the loyal-card flow flag
        RxEventBus.subscribe(10, this) { isNewCard = it as Boolean }
        // Both handlers cast the payload with as Boolean, so a non-Boolean payload on event 10 or
        // 11 throws ClassCastException.
        RxEventBus.subscribe(11, this) { isLoyalFlow = it as Boolean }
        // arguments!! throws NullPointerException if the fragment was created without newInstance.
        norviTecResponse = unwrap(arguments!!.getParcelable(REGISTER_LOYAL_CARD_RESPONSE))
        fillCheque(norviTecResponse)
    }

    override fun createPresenter(): Presentable = BasePresentable()

    override fun onBackPressed(): Boolean {
        // Navigation happens before returning, and false is returned whichever fragment was
        // chosen.
        navigateBack()
        return false
    }

    private fun navigateBack() {
        // Only an explicit true from event 11 returns to NorviTecFragment.
        if (isLoyalFlow != null) {
            if (isLoyalFlow!!) {
                FragmentNavigator.replaceFragment(
                    hostFragmentManager,
                    R.id.content_frame,
                    NorviTecFragment.newInstance(),
                    NorviTecFragment.tag
                )
                // Without this return, the state-fragment replacement below would also run and
                // replace NorviTecFragment.
                return
            }
        }
        // Reached when event 11 never arrived or carried false; for example, with event 10
        // carrying true this opens NorviTecStateFragment.newInstance(true, true).
        FragmentNavigator.replaceFragment(
            hostFragmentManager, R.id.content_frame,
            NorviTecStateFragment.newInstance(true, isNewCard),
            NorviTecStateFragment.tag
        )
    }

    /**
     * The views are lateinit, so calling this before they are bound throws
     * UninitializedPropertyAccessException.
     */
    fun fillCheque(norviTecResponse: RegisterNorviTecResponse) {
        val chequeResponse = norviTecResponse.cheque
        val norviTecInfo = norviTecResponse.norviTec
        orderId.text = formatRefillChequeNumber(chequeResponse.order)
        date.text = formatDateTime(chequeResponse.paymentTimestampInMs)
        rrn.text = chequeResponse.rrn
        code.text = chequeResponse.code
        transactionId.text = chequeResponse.transactionId
        total.text = formatCurrencyByn(chequeResponse.total)
        paymentCard.text =
            formatPaymentCardName(chequeResponse.pan6x4, chequeResponse.paymentCardShortNumber)
        norviTecBalance.text = formatCurrencyByn(norviTecInfo.balance)
        norviTecNumber.text = formatNorviTec(norviTecInfo.cardNumber)
        norviTecStatus.text = norviTecInfo.cardStatus

        // With the preference off, the container keeps whatever visibility the layout gives it.
        // With it on, a null status hides the container, and a non-null one shows it with the
        // text.
        if (PreferenceStore.getIsShowPaymentStatusValue()) {
            if (chequeResponse.paymentStatus != null) {
                paymentStatusContainer.visibility = View.VISIBLE
                paymentStatus.text = chequeResponse.paymentStatus
            } else {
                paymentStatusContainer.visibility = View.GONE
            }
        }
    }

    @OnClick(R.id.frlc_continue_registration)
    fun onCloseClicked() {
        navigateBack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the bus subscriptions registered for this fragment, so events 10 and 11 no longer
        // reach its flags once the view is gone.
        RxEventBus.dispose(this)
    }

}
