package by.st.a100

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cheque.CoffeeChequeFragment
import app.settings.PreferenceStore
import backend.Backend
import by.st.a100.activities.home.HomeActivity
import by.st.a100.fragments.control.ControlFragment
import coffee.payment.result.ElraBexResultFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Ordering coffee at a station and its cheque. */
@RunWith(RobolectricTestRunner::class)
class CoffeeOrderTest {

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
}
