/*
 * Header row in a cheque list with an optional date and a mutable sum, drawn with the cheque
 * header layout.
 */
package by.st.a100.beans.cheque

import by.st.a100.R
import app.header.PagedItem

data class ChequesHeader(
    val date: String? = null,
    var sum: Double? = null
) : PagedItem {

    override val itemViewType: Int
        get() = R.layout.rv_item_cheque_header
}
