/*
 * A notification list item with a required timestamp and optional fields. It reports the
 * item_notification layout resource as its view type. Every field except date defaults to null.
 */
package by.st.a100.beans.notification

import app.adapter.BaseListItem
import by.st.a100.R
import org.parceler.Parcel

@Parcel
data class Notification (
    val date: Long,
    var id: Int? = null,
    var sendSuccess: Boolean? = null,
    var action: String? = null,
    var channel: String? = null,
    var actionExtra: String? = null,
    var title: String? = null,
    var body: String? = null,
    var messageId: String? = null
) : BaseListItem() {
    final override val itemViewType: Int get() {
        return R.layout.item_notification
    }
}
