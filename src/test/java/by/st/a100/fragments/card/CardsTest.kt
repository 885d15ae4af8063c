/*
 * Robolectric tests of the payment-card screens reached from the home drawer: the card list,
 * binding a card through the bank's WebView page with the card scanner, editing a card, the
 * unsaved-changes prompt, and unbinding. Each test starts a fresh Backend and HomeActivity in
 * start(). Cards are bound on the server through AppDriver before the list is opened. Results are
 * checked both on screen and through CardService.getMeansOfPayment(). Helpers click views in the
 * activity or a dialog window, open the list from drawer row 3, and call the page's JavaScript
 * bridge.
 */
package by.st.a100.fragments.card

import android.Manifest
import android.content.Intent
import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.Backend
import by.st.a100.AppDriver
import by.st.a100.PayDriver.row
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.network.services.CardService
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Payment cards from the drawer: list, bind, edit, unbind. */
@RunWith(RobolectricTestRunner::class)
class CardsTest {
    private lateinit var backend: Backend
    private lateinit var home: HomeActivity
    /**
     * Created when the test instance is built, before start() runs. The tests use it only after
     * the backend is up, to read the server's card list.
     */
    private val cards = CardService.createCardService()

    @Before
    fun start() {
        backend = AppDriver.startBackend()
        home = AppDriver.openHome(backend).get()
    }

    @After
    fun stop() = backend.stop()

    /**
     * Dialogs have their own windows, so a dialog's buttons are found by passing that dialog's
     * decor view as root. The default root searches home's window.
     */
    private fun click(id: Int, root: View = home.window.decorView) {
        root.findViewById<View>(id).performClick()
        AppDriver.waitUntil { true }
    }

    private fun openCardList(): RecyclerView {
        // Drawer row 3 opens the card list. The wait uses ?. because the refresh layout is absent
        // until the fragment's view exists, and a null result keeps the wait going.
        row(home.findViewById(R.id.ah_recycler), 3).performClick()
        AppDriver.waitUntil { home.findViewById<SwipeRefreshLayout>(R.id.fcl_cards_refresh)?.isRefreshing == false }
        return home.findViewById(R.id.fcl_cards)
    }

    private fun openFirstCard() {
        val list = openCardList()
        // The list fills asynchronously, so row 0 is clicked only once the adapter has an item.
        // fce_name appearing marks the edit screen.
        AppDriver.waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        row(list, 0).performClick()
        AppDriver.waitUntil { home.findViewById<View>(R.id.fce_name) != null }
    }

    /** The page calls the app's JS bridge; the WebView does that on its own thread. */
    private fun pageCalls(web: WebView, method: String, arg: Any) {
        // The bridge registered as HtmlOut is taken from the WebView's shadow. The first public
        // method with the given name is then invoked by reflection, so overloads are not told
        // apart. join() makes the call complete before the wait.
        val bridge = shadowOf(web).getJavascriptInterface("HtmlOut")
        thread { bridge.javaClass.methods.first { it.name == method }.invoke(bridge, arg) }.join()
        AppDriver.waitUntil { true }
    }

    @Test
    fun cardListShowsTheCardsAndRefreshes() {
        AppDriver.bindCard()
        val list = openCardList()
        assertEquals(1, list.adapter!!.itemCount)
        // The card number is shown masked down to its last four digits.
        assertEquals("XXXX 1111", row(list, 0).findViewById<TextView>(R.id.ipc_number_short).text)
        assertEquals("PRIORBANK", row(list, 0).findViewById<TextView>(R.id.ipc_supplier).text)

        AppDriver.bindCard("5555555555554444")
        val refresh = home.findViewById<SwipeRefreshLayout>(R.id.fcl_cards_refresh)
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection and calling onRefresh() reloads the list as a swipe would, without a gesture.
        val listener = refresh.javaClass.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppDriver.waitUntil { list.adapter!!.itemCount == 2 }
        // With at least one card the info message is hidden; with none it is visible, as the next
        // test checks first.
        assertEquals(View.GONE, home.findViewById<View>(R.id.fcl_info_message).visibility)
    }

    @Test
    fun bindACardThroughTheBankPageWithTheScanner() {
        openCardList()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.fcl_info_message).visibility)
        click(R.id.fcl_bind_new_card)
        // Binding first shows a MaterialDialog whose text contains 1,00. Its positive button then
        // loads the bank page into fcb_webview.
        AppDriver.waitUntil { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.contentView?.text?.contains("1,00") == true }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        // let yields the loaded URL, so the wait ends once the WebView has loaded any page.
        AppDriver.waitUntil { home.findViewById<WebView>(R.id.fcb_webview)?.let { shadowOf(it).lastLoadedUrl } != null }
        val web = home.findViewById<WebView>(R.id.fcb_webview)
        val bankPage = shadowOf(web).lastLoadedUrl

        // The page sets the title and offers the scanner.
        pageCalls(web, "changeToolbarTitle", "Bank")
        assertEquals("Bank", home.findViewById<TextView>(R.id.toolbar_title).text)
        pageCalls(web, "showCardScanner", true)
        // With camera permission granted, the first options-menu button, offered after
        // showCardScanner, starts CardIOActivity for a result.
        shadowOf(home).grantPermissions(Manifest.permission.CAMERA)
        home.findViewById<ViewGroup>(R.id.toolbar_options_menu).getChildAt(0).performClick()
        val scan = shadowOf(home).nextStartedActivityForResult
        assertEquals(CardIOActivity::class.java.name, scan.intent.component!!.className)
        // The scanned card fills the page's form.
        val card = CreditCard("4111111111111111", 3, 2027, "123", null, "IVAN O'NEIL")
        // The scan result is returned to home as RESULT_OK carrying this card.
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, card))
        // The expiry reaches the page as two-digit strings: month 3 becomes '03' and year 2027
        // becomes '27'.
        assertEquals("javascript:setCC_expire('03', '27')", shadowOf(web).lastLoadedUrl)

        // The bank sends the browser to the success address, which closes the screen.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(web, AppDriver.submitBankPage(bankPage)))
        // The success URL was intercepted, so the screen closes and the list shows the newly bound
        // card.
        AppDriver.waitUntil { home.findViewById<RecyclerView>(R.id.fcl_cards)?.adapter?.itemCount == 1 }
        assertEquals(View.GONE, home.findViewById<View>(R.id.fcl_info_message).visibility)
    }

    @Test
    fun editNameColourAndMainCard() {
        AppDriver.bindCard()
        AppDriver.bindCard("5555555555554444")
        openFirstCard()
        click(R.id.fce_name)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.dcn_card_name_edit).setText("Salary")
        click(R.id.dcn_positive, ShadowDialog.getLatestDialog().window!!.decorView)

        click(R.id.fce_color)
        click(R.id.dcp_color3, ShadowDialog.getLatestDialog().window!!.decorView)
        // The first bound card starts as the main card, and one click turns that off. The
        // toolbar's first button then saves the name, colour and main flag together.
        click(R.id.fce_is_main_card)
        home.findViewById<ViewGroup>(R.id.toolbar_options_menu).getChildAt(0).performClick()

        AppDriver.waitUntil { home.findViewById<View>(R.id.fcl_cards) != null }
        val saved = cards.getMeansOfPayment().blockingFirst().meansOfPayment.first { it.pan6x4.endsWith("1111") }
        // The third colour swatch is saved as #8E24AA. default is false because the switch was
        // toggled once.
        assertEquals(listOf("Salary", "#8E24AA", false), listOf(saved.name, saved.color, saved.default))
        val list = home.findViewById<RecyclerView>(R.id.fcl_cards)
        AppDriver.waitUntil { list.adapter!!.itemCount == 2 }
        // Row 0 of the list shows the saved colour as its card background.
        assertEquals(Color.parseColor("#8E24AA"), row(list, 0).findViewById<CardView>(R.id.ipc_card).cardBackgroundColor.defaultColor)
    }

    @Test
    fun backWithUnsavedChangesAsksFirst() {
        AppDriver.bindCard()
        openFirstCard()
        // With nothing changed, back returns straight to the list.
        home.onBackPressed()
        AppDriver.waitUntil { true }
        assertTrue(home.findViewById<View>(R.id.fcl_cards) != null)

        openFirstCard()
        click(R.id.fce_is_main_card)
        // Two toggles restore the original value, so back still asks nothing: the check compares
        // values, not whether anything was touched.
        click(R.id.fce_is_main_card)
        home.onBackPressed()
        AppDriver.waitUntil { true }
        assertTrue(home.findViewById<View>(R.id.fcl_cards) != null)

        openFirstCard()
        click(R.id.fce_is_main_card)
        home.onBackPressed()
        AppDriver.waitUntil { true }
        // One toggle leaves a change, so back shows a prompt. Its negative button leaves without
        // saving, and the server still has the card as main.
        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(prompt.isShowing)
        click(R.id.dyn_negative, prompt.window!!.decorView)
        assertTrue(home.findViewById<View>(R.id.fcl_cards) != null)
        assertTrue(cards.getMeansOfPayment().blockingFirst().meansOfPayment[0].default)
    }

    @Test
    fun unbindACardAfterYes() {
        AppDriver.bindCard()
        openFirstCard()
        click(R.id.fce_unbind_card_button)
        // The unbind dialog's positive button confirms. The info message reappears once the list
        // is empty, and the server's list is checked to be empty too.
        click(R.id.dyn_positive, ShadowDialog.getLatestDialog().window!!.decorView)
        AppDriver.waitUntil { home.findViewById<View>(R.id.fcl_info_message)?.visibility == View.VISIBLE }
        assertFalse(cards.getMeansOfPayment().blockingFirst().meansOfPayment.isNotEmpty())
    }
}
