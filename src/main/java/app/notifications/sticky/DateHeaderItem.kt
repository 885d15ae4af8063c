/*
 * A list row marking a date section, with the header layout as its view type. Equality and hash
 * use only date, so two headers with the same timestamp count as the same item.
 */
package app.notifications.sticky

import app.adapter.BaseListItem
import by.st.a100.R

class DateHeaderItem(
    val date: Long
) : BaseListItem() {

    override val itemViewType: Int get() {
        return R.layout.item_sticky_notification_header
    }

    override fun toString(): String {
        return "Header(date=$date)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DateHeaderItem) {
            return false
        }
        return date == other.date
    }

    override fun hashCode(): Int {
        return date.hashCode()
    }
}
