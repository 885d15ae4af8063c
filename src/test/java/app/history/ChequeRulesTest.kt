/*
 * Tests the cheque history rules. ChequesPresenter's private buildItems, reached by reflection,
 * must group cheques under month headers across pages. ChequeDeserializer must pick the cheque
 * class from the type field.
 */
package app.history

import androidx.paging.PagedList
import app.header.PagedItem
import by.st.a100.beans.cheque.Cheque
import by.st.a100.beans.cheque.ChequesHeader
import by.st.a100.beans.cheque.ChequesResponse
import by.st.a100.beans.cheque.CoffeeCheque
import by.st.a100.beans.cheque.RefillCheque
import cheque.ChequeDeserializer
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import java.text.SimpleDateFormat
import java.util.Locale
import network.Resource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class ChequeRulesTest {

    /**
     * Parses the date at midnight in the default time zone, so formatDate in the same zone maps it
     * back to its month.
     */
    private fun at(date: String) = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(date)!!.time

    /**
     * A fuel cheque whose id is its date string and whose total is the given amount.
     */
    private fun fuel(date: String, amount: Double) = RefillCheque(date, at(date), Cheque.TYPE_FUEL, totalAmount = amount)

    @Test
    fun chequesAreGroupedByMonthAcrossPages() {
        val presenter = ChequesPresenter()
        // The presenter only needs formatDate from this view, which gives the MM.yyyy keys that
        // headers are grouped by.
        presenter.attachView(object : ChequesView {
            override fun showPagedList(list: PagedList<PagedItem>) {}
            override fun showRequestState(state: Resource) {}
            override fun formatDate(dateTime: Long) = SimpleDateFormat("MM.yyyy", Locale.ROOT).format(dateTime)
            override fun showProgress() {}
            override fun hideProgress() {}
            override fun showError(ex: Throwable) {}
        })
        // buildItems is private, so it is made accessible and called directly with one page of
        // cheques at a time.
        val build = ChequesPresenter::class.java.getDeclaredMethod("buildItems", List::class.java).apply { isAccessible = true }
        val page1 = build.invoke(presenter, listOf(fuel("2026-03-10", 10.0), fuel("2026-03-02", 5.0), fuel("2026-02-20", 7.0))) as List<*>
        // The second call goes to the same presenter, which carries the open month from page 1
        // into page 2.
        val page2 = build.invoke(presenter, listOf(fuel("2026-02-01", 1.0), fuel("2025-12-31", 2.0))) as List<*>

        // February goes on from page 1 into page 2 under one header; a month's sum is set when the next month starts.
        val headers = (page1 + page2).filterIsInstance<ChequesHeader>()
        assertEquals(listOf("03.2026", "02.2026", "12.2025"), headers.map { it.date })
        // March sums 10+5=15. February sums 7 from page 1 and 1 from page 2 to 8, set when
        // December starts. December comes last, so its sum stays null.
        assertEquals(listOf(15.0, 8.0, null), headers.map { it.sum })
    }

    @Test
    fun theChequeTypePicksTheCheque() {
        val gson = GsonBuilder().registerTypeAdapter(Cheque::class.java, ChequeDeserializer()).create()
        // The operations list of a ChequesResponse is parsed through the registered deserializer.
        val operations = gson.fromJson("""{"operations":[
            {"operationId":"1","dateTime":1,"type":"FUEL","fuelType":"АИ-95","totalAmount":10.5},
            {"operationId":"2","dateTime":2,"type":"RETAIL","currentTime":3,"barCodeValidThru":4,"barCode":"123",
             "goodsPrice":1.5,"goodsQuan":2,"goodsCost":3.0}]}""",
            ChequesResponse::class.java).operations
        assertEquals("АИ-95", (operations[0] as RefillCheque).fuelType)
        // A RETAIL type gives a CoffeeCheque.
        assertEquals(4L, (operations[1] as CoffeeCheque).barCodeValidThru)
        assertEquals(3.0, operations[1].amount, 0.0) // two cups: the cost, not the price of one
        try {
            // An unknown type such as WASH is expected to fail; Gson reports it as a
            // JsonSyntaxException that wraps an IllegalStateException.
            gson.fromJson("""{"operations":[{"operationId":"3","dateTime":3,"type":"WASH"}]}""", ChequesResponse::class.java)
            fail()
        } catch (e: JsonSyntaxException) {
            assertTrue(e.cause is IllegalStateException)
        }
    }
}
