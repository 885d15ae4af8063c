/*
 * View contract driven by the notification presenter, covering list contents, loading indicators
 * and the empty state.
 */
package notifications

import ui.BaseView
import by.st.a100.beans.notification.Notification

interface NotificationsView : BaseView {
    fun showNotifications(list: List<Notification>, clearCurrent: Boolean)

    fun showLoading(clear: Boolean)

    fun showEmptyState()

    fun hideListLoading()
}
