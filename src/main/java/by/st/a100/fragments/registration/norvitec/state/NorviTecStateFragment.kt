/*
 * Shows whether a loyalty card was linked, based on two boolean arguments written by newInstance.
 * On success it calls the presenter's loadNorviTec with the loyalty-use flag, hides the create
 * button and shows the icon fully opaque. On failure it posts that flag on the event bus, shows
 * the create button and dims the icon. Tapping create asks the presenter for means of payment, and
 * the PaymentView callbacks route onward: showPaymentMethods opens registration step 1, and
 * showEmptyState pre-binds a card and opens the card binding screen. The next-step button moves on
 * to fast entry.
 */
package by.st.a100.fragments.registration.norvitec.state

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import by.st.a100.R
import by.st.a100.beans.card.PreBindCardResponse
import by.st.a100.beans.enums.Event
import by.st.a100.fragments.authorization.fast.FastEntryFragment
import by.st.a100.fragments.card.bind.CardBindFragment
import by.st.a100.fragments.registration.norvitec.step1.NorviTecRegistrationStep1Fragment
import app.fragment.BaseMvpFragment
import app.card.bind.CardBindController
import app.card.bind.CardBindListener
import app.navigation.FragmentNavigator
import app.navigation.RxEventBus
import payment2.PaymentPresenter
import payment2.PaymentPresenterImpl
import payment2.PaymentView

class NorviTecStateFragment : BaseMvpFragment<PaymentView, PaymentPresenter>(), PaymentView {

    @BindView(R.id.flcs_loyal_card_icon)
    lateinit var norviTecIcon: ImageView
    @BindView(R.id.flcs_loyal_card_message)
    lateinit var norviTecMessage: TextView
    @BindView(R.id.flcs_create_loyality_card)
    lateinit var createLoyalityCardBtn: Button

    override fun getLayoutResId(): Int {
        return R.layout.fragment_loyal_card_state
    }

    override fun onViewReady() {
        baseActivity.setToolbarVisible(false)
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        // The fragment must be built through newInstance, because the !! throws when arguments
        // were never set.
        val args = arguments!!
        // A missing key reads as false, so a bare instance lands in the failure branch;
        // newInstance(true, false), for example, takes this branch and calls loadNorviTec(false).
        if (args.getBoolean(LOYALITY_CARDS_TIED_SUCCESSFULLY)) {
            presenter.loadNorviTec(args.getBoolean(WANT_LOYALTY_USE, false))
            createLoyalityCardBtn.visibility = View.GONE
            norviTecIcon.alpha = 1f
            norviTecMessage.text = getString(R.string.loyal_card_state_link_success)
        } else {
            // event 10 carries the loyalty-use flag after a failed link
            RxEventBus.post(10,
                    args.getBoolean(WANT_LOYALTY_USE, false))
            createLoyalityCardBtn.visibility = View.VISIBLE
            // Half alpha marks the failed link, against 1f in the success branch.
            norviTecIcon.alpha = 0.5f
            norviTecMessage.text = getString(R.string.loyal_card_state_link_failed)
        }
    }

    override fun createPresenter(): PaymentPresenter {
        return PaymentPresenterImpl()
    }

    override fun showPaymentMethods() {
        baseActivity.logEvent(Event.ADD_LOYAL_CART_START)
        // The analytics event is logged before step 1 replaces the content frame.
        FragmentNavigator.replaceFragment(fragmentManager!!, R.id.content_frame,
                NorviTecRegistrationStep1Fragment(), NorviTecRegistrationStep1Fragment.tag)
    }

    override fun showEmptyState() {
        // context!! needs the fragment attached; once onCardPreBound supplies the pre-bind
        // response, it is handed to CardBindFragment along with the flag true.
        CardBindController(context!!, object : CardBindListener {
            override fun onCardPreBound(preBindCardInfo: PreBindCardResponse) {
                FragmentNavigator.replaceFragment(hostFragmentManager, R.id.content_frame,
                        CardBindFragment.newInstance(preBindCardInfo, true),
                        CardBindFragment.tag)
            }
        }).preBind()

    }

    @OnClick(R.id.flcs_create_loyality_card)
    fun onCreateLoyalityCardCkicked() {
        // The presenter decides what follows, and this fragment reacts only through its
        // PaymentView callbacks such as showPaymentMethods and showEmptyState.
        presenter.loadMeansOfPayment()
    }

    @OnClick(R.id.flcs_next_step)
    fun onEndRegistrationClick() {
        FragmentNavigator.replaceFragment(hostFragmentManager,
                R.id.content_frame,
                FastEntryFragment.newInstance(true),
                FastEntryFragment.getTag())
    }

    companion object {
        /**
         * Used as the fragment tag when this screen is passed to replaceFragment.
         */
        val tag = NorviTecStateFragment::class.java.simpleName
        /**
         * The keys are private, so only newInstance writes these arguments.
         */
        private const val LOYALITY_CARDS_TIED_SUCCESSFULLY = "norviTecTiedSuccessully"
        private const val WANT_LOYALTY_USE = "wantLoyaltyUse"

        /**
         * isSuccess picks the layout branch. wantLoyaltyCards goes either to loadNorviTec or to
         * event 10.
         */
        fun newInstance(isSuccess: Boolean, wantLoyaltyCards: Boolean): NorviTecStateFragment {
            val fragment = NorviTecStateFragment()
            val args = Bundle()
            args.putBoolean(LOYALITY_CARDS_TIED_SUCCESSFULLY, isSuccess)
            args.putBoolean(WANT_LOYALTY_USE, wantLoyaltyCards)
            fragment.arguments = args
            return fragment
        }
    }
}
