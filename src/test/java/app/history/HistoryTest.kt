/*
 * Robolectric tests of the cheque history reached from the home screen's drawer, run against a
 * fresh backend for each test. payFuelAndCoffee buys fuel and coffee through the app's own network
 * services, so the history holds two cheques from the current month. openHistory and share work
 * the UI as a user would, and AppDriver.waitUntil runs the main looper until network answers
 * arrive.
 */
package app.history

import android.content.Intent
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.cheque.CoffeeChequeFragment
import app.navigation.FragmentNavigator
import backend.Backend
import by.st.a100.AppDriver
import by.st.a100.PayDriver.row
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.beans.cheque.CoffeeCheque
import by.st.a100.beans.enums.FuelUnitType
import by.st.a100.beans.payment.CalculateOrderBody
import by.st.a100.network.services.CardService
import by.st.a100.network.services.PaymentService
import by.st.a100.network.services.StationService
import java.io.File
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Cheque history from the drawer, and the cheques it opens and shares as pictures. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    /**
     * A new backend for each test, so one test's purchases never appear in another's history.
     */
    private lateinit var backend: Backend
    private lateinit var home: HomeActivity

    @Before
    fun start() {
        backend = AppDriver.startBackend()
        // openHome signs up and signs in before the activity is set up, so history requests carry
        // a session.
        home = AppDriver.openHome(backend).get()
    }

    @After
    fun stop() = backend.stop()

    /** A card bound on the bank's page, then 10 BYN of fuel at pump 1 and an espresso, paid as the payment screens do. */
    private fun payFuelAndCoffee() {
        AppDriver.bindCard()
        val cards = CardService.createCardService()
        // The card bound just before is the first means of payment, and its alias token pays both
        // orders.
        val card = cards.getMeansOfPayment().blockingFirst().meansOfPayment[0].aliasToken
        val stations = StationService.createStationService()
        val payment = PaymentService.createPaymentService()
        // The pump is fetched first, then the order is calculated and paid, in the same order the
        // payment screens call them.
        stations.getDispenser(1, 1).blockingFirst()
        payment.calculateOrder(CalculateOrderBody(FuelUnitType.SUM, 10.0, card)).blockingFirst()
        payment.makePayment(card).blockingFirst()
        // The coffee item is fetched before makeElraBex pays for it with the same card.
        stations.getCoffeeItemDetails(1, 1).blockingFirst()
        stations.makeElraBex(card).blockingFirst()
    }

    private fun openHistory(): RecyclerView {
        // The third row of the home screen's drawer list opens the history.
        row(home.findViewById(R.id.ah_recycler), 2).performClick()
        // Waits until the history adapter has received a list, empty or not.
        AppDriver.waitUntil { (home.findViewById<RecyclerView>(R.id.historyList)?.adapter as? ChequesAdapter)?.currentList != null }
        return home.findViewById(R.id.historyList)
    }

    /** Taps the toolbar's share action and returns the shared picture's address. */
    private fun share(): Uri {
        // The share action is the first child of the toolbar's options menu.
        home.findViewById<ViewGroup>(R.id.toolbar_options_menu).getChildAt(0).performClick()
        // Sharing starts a chooser; the picture's content address is the stream extra of the
        // intent wrapped inside it.
        val chooser = shadowOf(home).nextStartedActivity
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra(Intent.EXTRA_STREAM)!!
    }

    @Test
    fun historyShowsTheChequesUnderTheirMonth() {
        val list = openHistory()
        // Before any purchase, the empty-history view is shown.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.emptyHistoryView).visibility)

        payFuelAndCoffee()
        val refresh = home.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, as a pull-to-refresh gesture would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Three rows: one month header and the two cheques.
        AppDriver.waitUntil { list.adapter!!.itemCount == 3 }
        assertEquals(View.GONE, home.findViewById<View>(R.id.emptyHistoryView).visibility)
        val today = Calendar.getInstance()
        // The header shows the current month's name from R.array.month and the year, since both
        // purchases were just made.
        assertEquals(home.resources.getStringArray(R.array.month)[today.get(Calendar.MONTH)] + " " + today.get(Calendar.YEAR),
            row(list, 0).findViewById<TextView>(R.id.tvHeaderDate).text)
        // The coffee, bought last, is listed first under the header.
        assertEquals("Эспрессо", row(list, 1).findViewById<TextView>(R.id.tvGoodsType).text)
        assertEquals("10,00 BYN", row(list, 2).findViewById<TextView>(R.id.tvRefillAmount).text)
        // one divider, between the two cheques: none under the month or the last cheque
        var dividers = 0
        // Exactly one ChequeDividerDecoration must be attached to the list.
        val decoration = (0 until list.itemDecorationCount).map(list::getItemDecorationAt).filterIsInstance<ChequeDividerDecoration>().single()
        // This drawable counts draw calls instead of painting, so dividers ends up holding how
        // many dividers the decoration drew.
        decoration.setDrawable(object : ColorDrawable() { override fun draw(canvas: Canvas) { dividers++ } })
        // onDraw is called directly with an empty canvas and a new state.
        decoration.onDraw(Canvas(), list, RecyclerView.State())
        assertEquals(1, dividers)
    }

    @Test
    fun chequesOpenAndAreSharedAsPictures() {
        payFuelAndCoffee()
        val list = openHistory()
        // Row 2 is the fuel cheque, and opening it shows its total.
        row(list, 2).performClick()
        // A condition that already holds makes waitUntil idle the main looper once, which lets the
        // fragment transaction run.
        AppDriver.waitUntil { true }
        assertEquals("10,00 BYN", home.findViewById<TextView>(R.id.frch_total).text)
        val fuelPicture = share()
        // The picture is shared through the app's file provider authority, and the file it names
        // in the external Pictures folder must not be empty.
        assertEquals("by.st.a100.provider", fuelPicture.authority)
        assertTrue(File(home.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fuelPicture.lastPathSegment!!).length() > 0)

        home.onBackPressed()
        // Back returns to the history, which loads again; the wait lasts until the header and both
        // cheques are back.
        AppDriver.waitUntil { (home.findViewById<RecyclerView>(R.id.historyList)?.adapter?.itemCount ?: 0) == 3 }
        row(home.findViewById(R.id.historyList), 1).performClick()
        // The coffee cheque shows its barcode as a bitmap once it has been drawn.
        AppDriver.waitUntil { home.findViewById<ImageView>(R.id.ivBarcode)?.drawable is BitmapDrawable }
        assertEquals("Эспрессо", home.findViewById<TextView>(R.id.tvGoodsType).text)
        assertEquals("by.st.a100.provider", share().authority)
    }

    @Test
    fun anExpiredBarcodeSaysSo() {
        val now = System.currentTimeMillis()
        // Bought an hour ago (3,600,000 ms) with a barcode valid until half an hour ago (1,800,000
        // ms), so the barcode has already expired.
        val cheque = CoffeeCheque("7", now - 3_600_000, "RETAIL", currentTime = now, barCodeValidThru = now - 1_800_000, barCode = "001000007011")
        // The fragment is shown directly with a cheque built here, not opened from the list.
        FragmentNavigator.replaceFragment(home.supportFragmentManager, R.id.content_frame, CoffeeChequeFragment.newInstance(cheque), "coffee")
        AppDriver.waitUntil { true }
        assertEquals(home.getString(R.string.coffee_cheque_barcode_expires), home.findViewById<TextView>(R.id.tvBarcodeInfo).text)
        // In the expired state the barcode note is hidden.
        assertEquals(View.GONE, home.findViewById<View>(R.id.tvBarcodeNote).visibility)
    }
}
