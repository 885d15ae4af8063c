/*
 * Feeds a RecyclerView with three kinds of rows: notifications, month headers and a loading row.
 * They are told apart by the layout resource id each item reports as its itemViewType. Every page
 * passed to addItems goes through insertHeaders, which checks each notification against the one
 * before it and the first against the last item already shown. It adds a DateHeaderItem wherever
 * the month or year changes. Notification rows keep the item they last bound and pass it to the
 * click listener given to the adapter.
 */
package by.st.a100.fragments.notification.list.item

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.adapter.BaseListAdapter
import app.adapter.BaseListItem
import app.adapter.BaseViewHolder
import butterknife.BindView
import app.format.formatNotificationDateTime
import app.notifications.sticky.DateHeaderItem
import app.notifications.sticky.NotificationClickListener
import by.st.a100.R
import by.st.a100.beans.notification.Notification
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class NotificationRVAdapter(
    private val context: Context,
    private val itemClickListener: NotificationClickListener
) : BaseListAdapter() {

    // Puts a month header in front of each notification that begins a new month.
    private fun insertHeaders(notifications: List<BaseListItem>): List<BaseListItem> {
        val result = ArrayList<BaseListItem>()
        // With an empty adapter, a header always comes first. For example, notifications dated 10
        // March, 2 March and 28 February give [March header, 10 March, 2 March, February header,
        // 28 February]. This branch reads notifications[0], so it expects a non-empty page.
        when (items.size) {
            0 -> {
                result.add(
                    0,
                    DateHeaderItem((notifications[0] as Notification).date)
                )
                result.add(notifications[0])
                for (i in 1 until notifications.size) {
                    val previous = notifications[i - 1] as Notification
                    val current = notifications[i] as Notification
                    if (isDifferentMonth(previous, current)) {
                        result.add(DateHeaderItem(current.date))
                        result.add(notifications[i])
                    } else {
                        result.add(notifications[i])
                    }
                }
            }
            else -> {
                for (i in 0 until notifications.size) {
                    // The first appended item follows the last item already in the list.
                    val previous = if (i == 0) {
                        // The last item already in the adapter is cast to Notification here, so it
                        // must be a notification and not a header or loading row; the list
                        // fragment removes its trailing loading row before adding a page. If that
                        // item is from March and the page starts in March, no header is added.
                        items[items.size - 1] as Notification
                    } else {
                        notifications[i - 1] as Notification
                    }
                    val current = notifications[i] as Notification
                    if (isDifferentMonth(previous, current)) {
                        result.add(DateHeaderItem(current.date))
                        result.add(notifications[i])
                    } else {
                        result.add(notifications[i])
                    }
                }
            }
        }

        return result
    }

    /**
     * Meant for a list ordered newest first. It returns true when the month or the year differs, so
     * March and February give true, and so do March of two years one after the other.
     */
    private fun isDifferentMonth(previous: Notification, current: Notification): Boolean {
        // Dates are epoch milliseconds read in the device's default time zone, so the month of a
        // time near a month boundary depends on that zone.
        val currentCalendar = Calendar.getInstance()
        currentCalendar.time = Date(current.date)
        val currentMonth = currentCalendar[Calendar.MONTH]
        val currentYearCalendar = Calendar.getInstance()
        currentYearCalendar.time = Date(current.date)
        val currentYear = currentYearCalendar[Calendar.YEAR]

        val previousCalendar = Calendar.getInstance()
        previousCalendar.time = Date(previous.date)
        val previousMonth = previousCalendar[Calendar.MONTH]
        val previousYearCalendar = Calendar.getInstance()
        previousYearCalendar.time = Date(previous.date)
        val previousYear = previousYearCalendar[Calendar.YEAR]

        return currentMonth != previousMonth || currentYear != previousYear
    }

    override fun addItems(items: List<BaseListItem>) {
        super.addItems(insertHeaders(items))
    }

    /**
     * Each item names its own view type, a layout id matched in onCreateViewHolder; any other
     * value there throws.
     */
    override fun getItemViewType(position: Int): Int = items[position].itemViewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BaseListItem> =
        when (viewType) {
            R.layout.item_notification -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false)
                NotificationViewHolder(view, itemClickListener)
            }
            R.layout.item_sticky_notification_header -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_sticky_notification_header, parent, false)
                HeaderViewHolder(view)
            }
            R.layout.item_loading -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
                LoadingViewHolder(view)
            }
            else -> throw RuntimeException("Can`t define item view type!")
        }

    inner class HeaderViewHolder(view: View?) : BaseViewHolder<BaseListItem>(view) {

        @BindView(R.id.fn_sticky_header)
        lateinit var title: TextView

        @SuppressLint("SimpleDateFormat")
        override fun bind(item: BaseListItem) {
            val header = item as DateHeaderItem
            // LLLL is the standalone month name in the default locale. capitalize raises its first
            // letter for locales that write month names in lowercase, giving a title like "March
            // 2024".
            title.text = SimpleDateFormat("LLLL yyyy").format(Date(header.date)).capitalize()
        }
    }

    inner class LoadingViewHolder(view: View?) : BaseViewHolder<BaseListItem>(view) {

        override fun bind(item: BaseListItem) {
            // The loading row shows no data.
        }
    }

    inner class NotificationViewHolder(
        view: View?,
        private val clickListener: NotificationClickListener
    ) : BaseViewHolder<BaseListItem>(view) {

        @BindView(R.id.in_body)
        lateinit var body: TextView

        @BindView(R.id.in_date)
        lateinit var date: TextView

        @BindView(R.id.in_title)
        lateinit var title: TextView

        private var notification: Notification? = null

        init {
            // The listener is set once per holder and reads notification at click time, so a
            // recycled holder reports the item from its latest bind.
            view!!.setOnClickListener {
                clickListener.onNotificationClick(notification!!)
            }
        }

        override fun bind(item: BaseListItem) {
            notification = item as Notification
            title.text = notification?.title
            // The date is formatted by a Context extension using the adapter's context, not the
            // one of the row view.
            date.text = context.formatNotificationDateTime(notification!!.date)
            body.text = notification?.body
        }
    }


}
