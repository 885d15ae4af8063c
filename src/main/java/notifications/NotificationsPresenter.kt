/*
 * Contract for a notification-list presenter that reloads or pages the list, supplies a paging
 * scroll listener and releases the pending request.
 */
package notifications

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mvp.Presenter

interface NotificationsPresenter: Presenter<NotificationsView> {
    fun refresh(reset: Boolean)

    fun createScrollListener(linearLayoutManager: LinearLayoutManager): RecyclerView.OnScrollListener

    fun dispose()
}
