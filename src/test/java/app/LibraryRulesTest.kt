/*
 * Unit tests for loading rules from JSON, reshaping a FloatTensor and ProgressNotifier's progress
 * reports, each driven through public calls with small hand-made inputs.
 */
package app

import app.progress.ProgressNotifier
import app.rules.RuleEntry
import app.tensor.FloatTensor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import progress.Request

class LibraryRulesTest {

    @Test
    fun rulesLoadFromJsonAndAreLookedUp() {
        // RuleEntry reads its values under the key its code names ("").
        RuleEntry.loadRules("""{"cards":{"":"visa,mastercard"},"none":{"":""},"flat":1}""")
        // Only cards is expected to load: none has an empty value and flat is not an object.
        assertEquals(setOf("cards"), RuleEntry.getRuleNames())
        assertEquals(listOf("visa", "mastercard"), RuleEntry.getRuleSet()!!.single().getValues())
        // Invalid JSON is expected to clear the earlier rules, not keep them.
        RuleEntry.loadRules("not json")
        assertEquals(emptySet<String>(), RuleEntry.getRuleNames())
    }

    @Test
    fun reshapeKeepsTheOverlappingValues() {
        val tensor = FloatTensor(intArrayOf(2, 3))
        floatArrayOf(1f, 2f, 3f, 4f, 5f, 6f).copyInto(tensor.getData())
        // Shrinking from 6 values to 4 keeps the first four in order.
        tensor.reshape(intArrayOf(4))
        assertEquals(1, tensor.getRank())
        assertArrayEquals(floatArrayOf(1f, 2f, 3f, 4f), tensor.getData(), 0f)
        tensor.reshape(intArrayOf(2, 3))
        assertEquals(3, tensor.getDimension(1))
        // Growing back to 2x3 keeps those four and fills the two new slots with zero; the dropped
        // 5 and 6 do not come back.
        assertArrayEquals(floatArrayOf(1f, 2f, 3f, 4f, 0f, 0f), tensor.getData(), 0f)
    }

    @Test
    fun progressIsReportedEveryIntervalAndAtTheEnd() {
        val events = ArrayList<List<Long>>()
        val callback = object : Request.ProgressCallback {
            override fun onProgress(transferred: Long, total: Long) {
                events += listOf(transferred, total)
            }
        }
        val notifier = ProgressNotifier(null, object : Request {
            override fun callback() = callback
        })
        notifier.addPending(20000)
        // The deltas add up to 20000. A report is expected each time the running total reaches a
        // multiple of 8192 (8000+192, then 16384), and once more at completion (20000).
        for (delta in longArrayOf(8000, 192, 8000, 192, 3616)) notifier.addProgress(delta)
        assertEquals(listOf(listOf(8192L, 20000L), listOf(16384L, 20000L), listOf(20000L, 20000L)), events)
    }
}
