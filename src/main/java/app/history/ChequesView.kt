package app.history

import androidx.paging.PagedList
import app.header.PagedItem
import ui.BaseView
import network.Resource

/**
 * Callbacks the cheque presenter uses to show pages and request state, and to format header dates.
 */
interface ChequesView : BaseView {
  fun showPagedList(list: PagedList<PagedItem>)
  fun showRequestState(state: Resource)
  fun formatDate(dateTime: Long): String
}
