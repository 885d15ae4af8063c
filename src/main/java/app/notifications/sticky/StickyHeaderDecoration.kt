/*
 * Draws a month-and-year header pinned over the top of the notification RecyclerView. On each draw
 * pass, onDrawOver inflates the header layout once and reuses it after that. It measures the
 * header to the list's width and reads the first visible adapter item. If that item is a
 * DateHeaderItem or a Notification, it writes the item's date into the header as a capitalised
 * month name and year. The header is then drawn at the canvas top whenever the adapter holds more
 * than one item. The casts require a LinearLayoutManager and a NotificationRVAdapter.
 */
package app.notifications.sticky

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.st.a100.R
import by.st.a100.beans.notification.Notification
import by.st.a100.fragments.notification.list.item.NotificationRVAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max

class StickyHeaderDecoration : RecyclerView.ItemDecoration() {

    /**
     * Inflated on the first draw and kept for later passes, so its text stays unchanged when the
     * first visible item matches neither branch.
     */
    private var headerView: View? = null


    private fun drawStickyHeader(c: Canvas?, shouldDrawView: Boolean, currentHeader: View?, header: View?) {
        c?.save()

        if (shouldDrawView) {
            // Places the header just above currentHeader, but never above the top edge. For a next
            // header at top 40 and a header 60 pixels tall, max(0, -20) = 0.
            c?.translate(0f, max(0f, currentHeader!!.top.toFloat() - header!!.height.toFloat()))
        } else {
            c?.translate(0f, 0f)
        }

        c?.let { header?.draw(it) }

        c?.restore()
    }


    private fun layoutHeader(header: View, rv: ViewGroup) {
        // Width is forced to the list's width and height is left unbounded, both less the list
        // padding. The layout call at 0,0 is needed because the inflated view is never attached to
        // the list, so the list never lays it out.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(rv.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(rv.height, View.MeasureSpec.UNSPECIFIED)
        header.measure(
            ViewGroup.getChildMeasureSpec(widthSpec, rv.paddingLeft + rv.paddingRight, header.layoutParams.width),
            ViewGroup.getChildMeasureSpec(heightSpec, rv.paddingTop + rv.paddingBottom, header.layoutParams.height)
        )
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
    }

    @SuppressLint("SimpleDateFormat")
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (headerView == null) {
            val inflater = LayoutInflater.from(parent.context)
            headerView = inflater.inflate(
                R.layout.item_sticky_notification_header,
                parent,
                false
            )
        }

        layoutHeader(headerView!!, parent)

        val firstListPosition = (parent.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

        if (firstListPosition != RecyclerView.NO_POSITION) {
            val title = headerView?.findViewById<TextView>(R.id.fn_sticky_header)
            val adapter = parent.adapter as NotificationRVAdapter

            when (val notification = adapter.items[firstListPosition]) {
                is DateHeaderItem -> {
                    val headerTime = notification.date

                    if (title != null) {
                        // LLLL gives the full stand-alone month name and yyyy the year, in the
                        // default locale. A lowercase first letter is upper-cased, so "march 2021"
                        // becomes "March 2021".
                        val formatter = SimpleDateFormat("LLLL yyyy")
                        var dateStr = formatter.format(Date(headerTime))

                        if (!dateStr.isNullOrEmpty()) {
                            val firstChar =
                                if (dateStr[0].isLowerCase()) dateStr[0].titlecase(Locale.ROOT)
                                else dateStr[0].toString()
                            dateStr = firstChar + dateStr.substring(1)
                        }

                        title.text = dateStr
                    }
                }

                is Notification -> {
                    val headerTime = notification.date

                    if (title != null) {
                        val formatter = SimpleDateFormat("LLLL yyyy")
                        var dateStr = formatter.format(Date(headerTime))

                        if (!dateStr.isNullOrEmpty()) {
                            // Works the same as the DateHeaderItem branch, except that the first
                            // letter is title-cased with the default locale instead of
                            // Locale.ROOT.
                            val firstChar =
                                if (dateStr[0].isLowerCase()) dateStr[0].titlecase(Locale.getDefault())
                                else dateStr[0].toString()
                            dateStr = firstChar + dateStr.substring(1)
                        }

                        title.text = dateStr
                    }
                }
            }
        }

        val adapterItemCount = parent.adapter!!.itemCount

        // With one item or none, the header is not drawn at all.
        if (adapterItemCount > 1) {
            drawStickyHeader(c, false, null, headerView)
        }
    }
}
