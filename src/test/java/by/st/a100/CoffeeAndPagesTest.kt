package by.st.a100

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cheque.CoffeeChequeFragment
import app.navigation.FragmentNavigator
import app.settings.PreferenceStore
import backend.Backend
import by.st.a100.activities.browser.BrowserActivity
import by.st.a100.activities.home.HomeActivity
import by.st.a100.beans.cheque.CoffeeCheque
import by.st.a100.fragments.about.AboutFragment
import by.st.a100.fragments.browser.BrowserFragment
import by.st.a100.fragments.control.ControlFragment
import coffee.payment.result.ElraBexResultFragment
import fragments.guarantees.GuaranteesFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J20: ordering coffee at a station and its cheque; J21: the guarantees page and the in-app web pages. */
@RunWith(RobolectricTestRunner::class)
class CoffeeAndPagesTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = AppDriver.startBackend()
        PreferenceStore.isShownWelcomePage = true
    }

    @After
    fun tearDown() = backend.stop()

    private fun text(home: HomeActivity, id: Int) = home.findViewById<TextView>(id).text.toString()

    private fun screen(home: HomeActivity) = home.supportFragmentManager.findFragmentById(R.id.content_frame)

    @Test
    fun orderCoffee() {
        val home = AppDriver.openHome(backend).get()
        AppDriver.bindCard()
        PayDriver.joinLoyalty()
        PayDriver.openStation(home, "АЗС №1").findViewById<View>(R.id.btnCoffee).performClick()
        AppDriver.waitUntil { home.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 4 }
        AppDriver.waitUntil { text(home, R.id.is_value) == "Card XXXX 1111" }
        PayDriver.row(home.findViewById(R.id.recyclerView), 1).performClick()
        AppDriver.waitUntil { home.findViewById<View>(R.id.btn_calculate) != null }
        assertEquals("Американо", text(home, R.id.tv_product_name))
        assertEquals("2,90 BYN", text(home, R.id.tv_cost))
        assertEquals("0,09 BYN", text(home, R.id.tv_discount))
        assertEquals("2,81 BYN", text(home, R.id.tv_to_pay_total))

        home.findViewById<View>(R.id.btn_calculate).performClick()
        AppDriver.waitUntil { screen(home) is ElraBexResultFragment }
        assertEquals("Американо", text(home, R.id.itemNameView))
        assertNotNull(home.findViewById<ImageView>(R.id.barCodeView).drawable)

        home.findViewById<View>(R.id.openChequeButton).performClick()
        AppDriver.waitUntil { screen(home) is CoffeeChequeFragment }
        assertEquals("2,90 BYN", text(home, R.id.tvTotal))
        assertEquals("0,09 BYN", text(home, R.id.tvDiscount))
        assertEquals("2,81 BYN", text(home, R.id.tvPrice))
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.tvBarcodeNote).visibility)

        home.onBackPressed()
        AppDriver.waitUntil { screen(home) is ElraBexResultFragment }
        home.findViewById<View>(R.id.backToHomeButton).performClick()
        AppDriver.waitUntil { screen(home) is ControlFragment }
    }

    @Test
    fun expiredCoffeeBarcodeIsMarked() {
        val home = AppDriver.openHome(backend).get()
        val cheque = CoffeeCheque("1001", 1_000L, "RETAIL", currentTime = 2_000L, barCodeValidThru = 1_500L, barCode = "001001001")
        FragmentNavigator.replaceFragment(home.supportFragmentManager, R.id.content_frame,
            CoffeeChequeFragment.newInstance(cheque), CoffeeChequeFragment.TAG)
        AppDriver.waitUntil { screen(home) is CoffeeChequeFragment }
        assertEquals(View.GONE, home.findViewById<View>(R.id.tvBarcodeNote).visibility)
        assertEquals("The barcode has expired", text(home, R.id.tvBarcodeInfo))
    }

    @Test
    fun guaranteesAndWebPages() {
        val url = backend.baseUrl() + "documents"
        val browser = Robolectric.buildActivity(BrowserActivity::class.java,
            BrowserActivity.createIntent(A100Application.requireInstance(), R.string.about_offert, url)).setup().get()
        assertEquals("User agreement", browser.title)
        assertEquals(url, shadowOf(browser.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        browser.findViewById<View>(R.id.backButton).performClick()
        assertTrue(browser.isFinishing)

        // drawer: About (the last row), then its guarantees and user agreement rows
        val home = AppDriver.openHome(backend).get()
        val drawer = home.findViewById<RecyclerView>(R.id.ah_recycler)
        PayDriver.row(drawer, drawer.adapter!!.itemCount - 1).performClick()
        AppDriver.waitUntil { screen(home) is AboutFragment }
        home.findViewById<View>(R.id.fa_guarantees_container).performClick()
        AppDriver.waitUntil { screen(home) is GuaranteesFragment }
        assertEquals("Guarantees", text(home, R.id.toolbar_title))
        home.onBackPressed()
        AppDriver.waitUntil { screen(home) is AboutFragment }
        home.findViewById<View>(R.id.fa_offert_container).performClick()
        AppDriver.waitUntil { screen(home) is BrowserFragment }
        assertEquals("User agreement", text(home, R.id.toolbar_title))
        assertTrue(shadowOf(home.findViewById<WebView>(R.id.webView)).lastLoadedUrl.isNotEmpty())
        home.findViewById<View>(R.id.vClose).performClick()
        AppDriver.waitUntil { screen(home) is AboutFragment }
    }
}
