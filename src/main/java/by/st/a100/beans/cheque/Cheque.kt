/*
 * Common shape of a listed cheque: id, time, type, amount and a layout resource as its row view
 * type.
 */
package by.st.a100.beans.cheque

import androidx.annotation.LayoutRes
import app.header.PagedItem

interface Cheque : PagedItem {
    val operationId: String
    val dateTime: Long
    val type: String
    val amount: Double

    @get:LayoutRes
    override val itemViewType: Int

    companion object {
        const val TYPE_RETAIL = "RETAIL"
        const val TYPE_FUEL = "FUEL"
    }
}
