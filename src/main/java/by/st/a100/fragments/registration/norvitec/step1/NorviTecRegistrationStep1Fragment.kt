/*
 * Collects what a loyalty card registration needs before step 2. On first creation it asks the
 * presenter to loadPayments, and results come back through showPaymentSummary, which stores the
 * price and names and enables the next button, and through showPaymentList, which labels the card
 * row. Picking a card happens on another screen and returns over the event bus into
 * showSelectedPayment, which only stores the choice and sets meansLoaded. When the view is
 * rebuilt, the stored fields are redrawn instead of loading again. Next validates through the
 * presenter, then builds the request from the stored card, names, login phone and device language.
 */
package by.st.a100.fragments.registration.norvitec.step1

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.OnClick
import by.st.a100.A100Application
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.beans.authorization.RegisterNorviTecBody
import by.st.a100.beans.authorization.RegisterNorviTecDataBody
import by.st.a100.beans.card.MeanOfPaymentListResponse
import by.st.a100.beans.card.MeanOfPaymentResponse
import by.st.a100.fragments.calculation.card.SelectCardFragment
import by.st.a100.fragments.registration.norvitec.step2.NorviTecRegistrationStep2Fragment
import app.fragment.BaseMvpFragment
import app.format.formatCurrencyByn
import app.format.formatPaymentCardName
import app.format.normalizePhone
import app.navigation.FragmentNavigator
import app.navigation.RxEventBus
import app.payment2.SelectCardBean
import app.payment3.PaymentPresenter
import app.payment3.PaymentPresenterImpl
import app.payment3.PaymentView
import java.util.Locale

/**
 * Step 1 gathers the price, the paying card and the holder's names, then hands a
 * RegisterNorviTecBody to step 2.
 */
class NorviTecRegistrationStep1Fragment : BaseMvpFragment<PaymentView, PaymentPresenter>(), PaymentView {

    @BindView(R.id.frlc_price)
    lateinit var price: TextView
    @BindView(R.id.frlc_card)
    lateinit var cardName: TextView
    @BindView(R.id.frlc_continue_registration)
    lateinit var nextBtn: Button

    /**
     * Fields outlive the view, so these are what onActivityCreatedHook redraws from when the view
     * is rebuilt.
     */
    private var priceText: String? = null
    /**
     * Starts as an empty list so validatePayments and showPaymentList always get a non-null list
     * before loading finishes.
     */
    private var meansOfPayment: MeanOfPaymentListResponse = MeanOfPaymentListResponse(ArrayList())
    private var selectedCard: MeanOfPaymentResponse? = null
    private var firstName: String? = null
    private var lastName: String? = null
    /**
     * Set only by showSelectedPayment, and it decides between reloading and redrawing.
     */
    private var meansLoaded = false

    override fun getLayoutResId(): Int {
        return R.layout.fragment_registration_loyality_card_step1
    }

    override fun onViewReady() {
        baseActivity.setContentFrameBelowToolbar(true)
        (baseActivity as? HomeActivity)?.setDrawerEnabled(false)
        baseActivity.setToolbarWithTitleRes(R.drawable.ic_back,
                R.string.loyal_card_registration_step1_title)
        baseActivity.clearOptionMenu()
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        super.onActivityCreatedHook(savedInstanceState)
        // After a card is picked on the selection screen, meansLoaded is true, so returning
        // redraws with the picked card; the !! calls require showPaymentSummary to have run
        // earlier.
        if(!meansLoaded) presenter.loadPayments() else {
            price.text = formatCurrencyByn(priceText!!.toDouble())
            showPaymentList(selectedCard, meansOfPayment)
            // A null payment keeps the card label that showPaymentList just set, so this call only
            // restores the price, the names and the enabled button.
            showPaymentSummary(priceText!!, null, firstName!!, lastName!!)
        }
    }

    override fun createPresenter(): PaymentPresenter {
        return PaymentPresenterImpl()
    }

    override fun showPaymentSummary(price: String, payment: MeanOfPaymentResponse?, firstName: String, lastName: String) {
        priceText = price
        // The price string must parse as a number: "12.5" gets formatted as currency, while a
        // non-numeric value throws NumberFormatException.
        this.price.text = formatCurrencyByn(price.toDouble())
        if (payment != null) {
            cardName.text = formatPaymentCardName(payment.pan6x4, payment.name)
            selectedCard = payment
        }
        this.firstName = firstName
        this.lastName = lastName
        // The next button is enabled only here, once a summary has arrived, and its text turns
        // white to match.
        nextBtn.isEnabled = true
        nextBtn.setTextColor(ContextCompat.getColor(activity!!, R.color.colorWhiteText))
    }

    override fun showSelectedPayment(selectedPayment: MeanOfPaymentResponse?,
                                     meansOfPayment: MeanOfPaymentListResponse) {
        this.selectedCard = selectedPayment
        this.meansOfPayment = meansOfPayment
        // No view is touched here; the redraw happens in onActivityCreatedHook when the view comes
        // back.
        meansLoaded = true
    }

    override fun showPaymentList(selectedPayment: MeanOfPaymentResponse?, meansOfPayment: MeanOfPaymentListResponse) {
        // An empty list wins over a missing selection: two cards with a null selection show the
        // no-main-card text, while zero cards show the empty-cards text.
        cardName.text = if (meansOfPayment.meansOfPayment.isEmpty()) {
            getString(R.string.calculation_card_container_empty_cards)
        } else if (selectedPayment == null) {
            getString(R.string.calculation_card_container_havent_main)
        } else {
            formatPaymentCardName(selectedPayment.pan6x4, selectedPayment.name)
        }
    }

    override fun showNoPayments() {
        showMessage(R.string.calculation_card_empty_cards_message)
    }

    override fun showNoCardSelected() {
        showMessage(R.string.calculation_card_havent_main_message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // event 1 delivers the card picked on the card selection screen
        RxEventBus.subscribe(1, this) {
            val bean = it as SelectCardBean
            showSelectedPayment(bean.currentMeanOfPayment, bean.meansOfPayment)
        }
    }

    override fun onDestroy() {
        // Disposing before super stops bus deliveries to a destroyed fragment.
        RxEventBus.dispose(this)
        super.onDestroy()
    }

    @OnClick(R.id.frlc_continue_registration)
    fun onNextClick() {
        // The !! calls below assume validatePayments returns true only when a card is selected and
        // that showPaymentSummary has already set both names.
        if (presenter.validatePayments(meansOfPayment, selectedCard)) {
            val aliasToken = selectedCard!!.aliasToken
            val registerNorviTecDataBody = RegisterNorviTecDataBody()
            val login = A100Application.requireInstance().login
            // Without a signed-in login the phone number is sent as an empty string.
            registerNorviTecDataBody.phoneNumber = if(login != null)
                normalizePhone(login) else
                    ""
            // Sends the ISO language code of the device default locale, such as "ru".
            registerNorviTecDataBody.preferLang = Locale.getDefault().language
            registerNorviTecDataBody.firstName = firstName!!
            registerNorviTecDataBody.lastName = lastName!!
            // The card's alias token travels beside the holder data in the request handed to step
            // 2.
            val requestBean = RegisterNorviTecBody(aliasToken, registerNorviTecDataBody)
            FragmentNavigator.replaceFragment(hostFragmentManager,
                    R.id.content_frame,
                    NorviTecRegistrationStep2Fragment.newInstance(requestBean),
                    NorviTecRegistrationStep2Fragment.tag)
        }
    }

    @OnClick(R.id.frlc_card_container)
    fun onSelectCardClicked() {
        // Passes the current selection along; the choice returns through the subscription in
        // onCreate.
        FragmentNavigator.replaceFragment(hostFragmentManager,
                R.id.content_frame,
                SelectCardFragment.newInstance(selectedCard),
                SelectCardFragment.tag)
    }

    companion object {
        val tag = NorviTecRegistrationStep1Fragment::class.java.simpleName
        fun newInstance(): NorviTecRegistrationStep1Fragment {
            return NorviTecRegistrationStep1Fragment()
        }
    }
}
