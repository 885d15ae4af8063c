/*
 * Runs the app under Robolectric against a backend started before each test and stopped after it,
 * and checks four things: paying for fuel at a pump, ordering coffee, the amount field's
 * formatter, and payment refusals. Each flow is set up through AppDriver and PayDriver: cards are
 * bound and loyalty is joined first, because the card labels and prices the assertions expect come
 * from that backend state. The flow then moves screen by screen, waiting with AppDriver.waitUntil
 * for a view or fragment to appear before asserting. The private helpers read a label, the value
 * inside a composite row, and the fragment in content_frame, which is how a test tells which
 * screen it has reached.
 */
package by.st.a100

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import app.settings.PreferenceStore
import app.cheque.CoffeeChequeFragment
import backend.Backend
import by.st.a100.activities.payment.PaymentActivity
import by.st.a100.fragments.control.ControlFragment
import by.st.a100.fragments.order.result.OrderResultFragment
import by.st.a100.network.services.CardService
import by.st.a100.network.services.PaymentService
import by.st.a100.network.services.StationService
import coffee.payment.result.ElraBexResultFragment
import editformat.MaxDecimalFormatter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Paying for fuel at a pump and for coffee at a station, and the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class FuelPaymentTest {

    /**
     * A new backend is assigned for every test; reading it before setUp has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        // Because the backend starts per test, cards, loyalty and saved orders never carry over
        // from one test to the next.
        backend = AppDriver.startBackend()
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * findViewById returns null for an id absent from the current layout, so reading text here
     * throws NullPointerException rather than returning an empty string.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * The outer id names a whole composite row, such as fo_total, and is_value picks its value
     * label; if a group holds several is_value views, the first one found is used.
     */
    private fun value(activity: Activity, id: Int) =
        activity.findViewById<ViewGroup>(id).findViewById<TextView>(R.id.is_value).text.toString()

    /**
     * Null while content_frame is empty; the `is` checks on the result then simply read as "not
     * there yet".
     */
    private fun screen(activity: FragmentActivity) = activity.supportFragmentManager.findFragmentById(R.id.content_frame)

    @Test
    fun payForFuelAtPump() {
        val home = AppDriver.openHome(backend).get()
        // Two cards are bound, the default one and one ending in 4444, so the picker later lists
        // two rows and row 1 is the 4444 card.
        AppDriver.bindCard()
        AppDriver.bindCard("5555555555554444")
        // Uses the first bound card and must come before the station is opened, so the order
        // screen is built with the loyalty state in place.
        PayDriver.joinLoyalty()
        // The unnumbered click that follows taps child 2 of the first pump page's grid, and the
        // screen then shows "Pump 3": grid index 2 is the third pump.
        val sheet = PayDriver.openStation(home, "АЗС №1")
        (sheet.findViewById<ViewGroup>(R.id.pumpViewPager).getChildAt(0) as GridLayout).getChildAt(2).performClick()
        // Robolectric records started activities without launching them, so the PaymentActivity is
        // built by hand from the intent the home screen started.
        val pay = Robolectric.buildActivity(PaymentActivity::class.java, AppDriver.started(home, PaymentActivity::class.java)).setup().get()
        // The card label fills in asynchronously; asserting before it is non-empty would read an
        // empty label.
        AppDriver.waitUntil { text(pay, R.id.fc_card).isNotEmpty() }
        assertEquals("Pump 3", text(pay, R.id.fc_column_number))
        assertEquals("ДТ-Евро", text(pay, R.id.fc_fuel_type))

        // the second card, chosen on the card picker
        pay.findViewById<ViewGroup>(R.id.fc_card_container).performClick()
        // Both bound cards must be listed before row 1 can be tapped.
        AppDriver.waitUntil { pay.findViewById<RecyclerView>(R.id.fsc_cards)?.adapter?.itemCount == 2 }
        PayDriver.row(pay.findViewById(R.id.fsc_cards), 1).performClick()
        // The radio marks are read after the tap and compared by the resource each drawable was
        // created from: row 0 unchecked, row 1 checked.
        val marks = (0..1).map { PayDriver.row(pay.findViewById(R.id.fsc_cards), it).findViewById<ImageView>(R.id.isc_card_is_selected) }
        assertEquals(listOf(R.drawable.ic_radio_unchecked, R.drawable.ic_radio_checked), marks.map { shadowOf(it.drawable).createdFromResId })
        // the picker closes with the choice
        AppDriver.waitUntil { pay.findViewById<TextView>(R.id.fc_card) != null }
        // Once the picker closes, the payment screen shows the chosen card, masked down to its
        // last four digits.
        assertEquals("Card XXXX 4444", text(pay, R.id.fc_card))

        // a full tank, its size asked for once and saved
        pay.findViewById<Button>(R.id.fcv_forty).performClick()
        // The latest dialog is the tank-size prompt; entering 45 and confirming both stores the
        // value and moves on to the order screen.
        val tankDialog = ShadowDialog.getLatestDialog()
        tankDialog.findViewById<EditText>(R.id.dts_tank_size_edit).setText("45")
        tankDialog.findViewById<TextView>(R.id.dts_positive).performClick()
        AppDriver.waitUntil { pay.findViewById<TextView>(R.id.fo_pay_button) != null }
        // A delta of 0.0 requires the stored size to be exactly 45.0.
        assertEquals(45.0, PreferenceStore.tankSize, 0.0)
        // The volume is taken from the saved tank size, 45 l; amounts use a decimal comma and a
        // BYN suffix.
        assertEquals("45 l", value(pay, R.id.fo_fuel_volume))
        assertEquals("2,52 / 2,44 BYN", value(pay, R.id.fo_total_per_liter))
        assertEquals("110,00 BYN", value(pay, R.id.fo_total))

        pay.findViewById<Button>(R.id.fo_pay_button).performClick()
        // Paying ends on OrderResultFragment, whose status text reports the outcome.
        AppDriver.waitUntil { screen(pay) is OrderResultFragment }
        assertEquals("Payment done", text(pay, R.id.for_status))
        pay.findViewById<Button>(R.id.for_show_cheque_button).performClick()
        AppDriver.waitUntil { pay.findViewById<TextView>(R.id.frch_total) != null }
        // The cheque repeats the order total and the card it was paid with.
        assertEquals("110,00 BYN", text(pay, R.id.frch_total))
        assertEquals("Card XXXX 4444", text(pay, R.id.vc_card))

        // The first entry of the toolbar's options menu shares the cheque. The started activity is
        // a chooser, and the share intent travels in its EXTRA_INTENT extra.
        pay.findViewById<ViewGroup>(R.id.toolbar_options_menu).getChildAt(0).performClick()
        val share = shadowOf(pay).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The attached stream is a content URI under the app's own provider authority, not a file
        // path.
        assertTrue(share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().startsWith("content://by.st.a100.provider/"))
    }

    /**
     * Coffee is ordered from the station sheet: a product is picked from the menu, paid for, shown
     * with a barcode and a cheque, and the test then navigates back to the control screen.
     */
    @Test
    fun orderCoffee() {
        val home = AppDriver.openHome(backend).get()
        AppDriver.bindCard()
        PayDriver.joinLoyalty()
        PayDriver.openStation(home, "АЗС №1").findViewById<View>(R.id.btnCoffee).performClick()
        // The coffee menu lists four items; waiting for the default card label ensures the payment
        // card is known before a product is tapped.
        AppDriver.waitUntil { home.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 4 }
        AppDriver.waitUntil { text(home, R.id.is_value) == "Card XXXX 1111" }
        PayDriver.row(home.findViewById(R.id.recyclerView), 1).performClick()
        AppDriver.waitUntil { home.findViewById<View>(R.id.btn_calculate) != null }
        assertEquals("Американо", text(home, R.id.tv_product_name))
        assertEquals("2,90 BYN", text(home, R.id.tv_cost))
        assertEquals("0,09 BYN", text(home, R.id.tv_discount))
        // The amount to pay is the cost minus the discount: 2,90 − 0,09 = 2,81.
        assertEquals("2,81 BYN", text(home, R.id.tv_to_pay_total))

        home.findViewById<View>(R.id.btn_calculate).performClick()
        AppDriver.waitUntil { screen(home) is ElraBexResultFragment }
        assertEquals("Американо", text(home, R.id.itemNameView))
        // A non-null drawable means a barcode image was rendered for the order.
        assertNotNull(home.findViewById<ImageView>(R.id.barCodeView).drawable)

        home.findViewById<View>(R.id.openChequeButton).performClick()
        AppDriver.waitUntil { screen(home) is CoffeeChequeFragment }
        assertEquals("2,90 BYN", text(home, R.id.tvTotal))
        assertEquals("0,09 BYN", text(home, R.id.tvDiscount))
        assertEquals("2,81 BYN", text(home, R.id.tvPrice))
        // The cheque repeats the same three amounts and shows the barcode note.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.tvBarcodeNote).visibility)

        // Back returns to the result screen, so the cheque was opened on top of it rather than
        // replacing it.
        home.onBackPressed()
        AppDriver.waitUntil { screen(home) is ElraBexResultFragment }
        home.findViewById<View>(R.id.backToHomeButton).performClick()
        AppDriver.waitUntil { screen(home) is ControlFragment }
    }

    @Test
    fun amountFieldTakesDecimalsUpToTheCap() {
        // Builds a fresh EditText on each call and attaches the formatter before setText, so the
        // listener rewrites the text as it is set; returns the text left after formatting.
        fun typed(mode: Int, text: String) = EditText(RuntimeEnvironment.getApplication()).run {
            addTextChangedListener(MaxDecimalFormatter(this, mode, 2.52))
            setText(text)
            getText().toString()
        }
        // A trailing comma survives, so a decimal can still be typed after it.
        assertEquals("50,", typed(0, "50,"))
        // Digits past the second decimal are dropped: 12,345 becomes 12,34.
        assertEquals("12,34", typed(0, "12,345"))
        // In mode 0, 1000 is over the cap and is replaced by 900,0.
        assertEquals("900,0", typed(0, "1000"))
        // In mode 1 the cap is 2 268,0, which matches 900 × 2.52 (the third constructor argument);
        // a space groups the thousands.
        assertEquals("2 268,0", typed(1, "5000"))
    }

    /** A signed-in user on the payment screen of pump 1 at station 1. */
    private fun paymentScreen(): PaymentActivity {
        // Blocks until the station service emits pump 1 of station 1.
        val dispenser = StationService.createStationService().getDispenser(1, 1).blockingFirst()
        val app = A100Application.requireInstance()
        // Waits for the card label before returning, so callers can tap continue at once; the
        // caller must already be signed in.
        return Robolectric.buildActivity(PaymentActivity::class.java, PaymentActivity.createIntent(app, dispenser, 1))
            .setup().get().also { pay -> AppDriver.waitUntil { text(pay, R.id.fc_card).isNotEmpty() } }
    }

    @Test
    fun paymentNeedsCardsThenAnAmount() {
        // A signed-up user with no card bound, so the first tap on continue hits the no-cards
        // check.
        AppDriver.signUp(backend)
        AppDriver.signIn()
        paymentScreen().findViewById<Button>(R.id.fc_continue_payment).performClick()
        AppDriver.waitUntil { ShadowToast.getTextOfLatestToast() == "You have no payment cards. Add a card first." }

        // Once a card is bound, the empty amount is rejected next: cards are checked first, then
        // the amount.
        AppDriver.bindCard()
        paymentScreen().findViewById<Button>(R.id.fc_continue_payment).performClick()
        AppDriver.waitUntil { ShadowToast.getTextOfLatestToast() == "Enter the amount" }
    }

    @Test
    fun declinedPaymentsShowTheirCode() {
        AppDriver.signUp(backend)
        AppDriver.signIn()
        AppDriver.bindCard()
        // The alias token of the only bound card, used below to pay for or unbind that card behind
        // the app's back.
        val alias = CardService.createCardService().getMeansOfPayment().blockingFirst().meansOfPayment[0].aliasToken
        // Each call opens a new payment screen, orders 10, runs beforePaying once the order screen
        // is showing, then pays and returns the result status.
        fun payOrder(beforePaying: () -> Unit): String {
            val pay = paymentScreen()
            pay.findViewById<EditText>(R.id.fcv_value).setText("10")
            pay.findViewById<Button>(R.id.fc_continue_payment).performClick()
            AppDriver.waitUntil { pay.findViewById<Button>(R.id.fo_pay_button) != null }
            // The hook runs between the order being created and being paid, so the backend state
            // changes underneath the open order.
            beforePaying()
            pay.findViewById<Button>(R.id.fo_pay_button).performClick()
            AppDriver.waitUntil { screen(pay) is OrderResultFragment }
            return text(pay, R.id.for_status)
        }
        // the order was paid meanwhile (another device)
        assertEquals("Payment failed: MAKE_PAYMENT_REFUELING_ERROR",
            payOrder { PaymentService.createPaymentService().makePayment(alias).blockingFirst() })
        // the card was unbound meanwhile
        assertEquals("Payment failed: RECURRING_ERROR",
            payOrder { CardService.createCardService().unbindCard(alias).blockingFirst() })
    }
}
