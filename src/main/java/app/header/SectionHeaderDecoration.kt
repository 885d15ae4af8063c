/*
 * Draws a sticky section header over the top of a RecyclerView. On each draw pass it finds the
 * header at or above the first visible item, then asks the listener for that header's layout and
 * inflates, binds, measures and lays out a fresh view. When the next header's row reaches the
 * current header's bottom edge, the current header is drawn shifted up so the next one pushes it
 * off screen.
 */
package app.header

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class SectionHeaderDecoration(private val headerListener: SectionHeaderListener) :
    RecyclerView.ItemDecoration() {

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // An empty list has no child, so nothing is drawn.
        val topChild = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        // A child being removed or animated may have no adapter position, and it is skipped.
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return
        }

        // With no header at or before the top item, no header is drawn.
        findHeaderPosition(topChildPosition)?.let { position ->
            val headerView = inflateHeader(parent, position).also { header ->
                headerListener.bindHeader(header, position)
                layoutHeader(parent, header)
            }

            // The next header pushes the current one up when it reaches its bottom edge
            val view = findHeaderView(parent, headerView.bottom)
            // The row under the header's bottom edge must itself be a header to cause the push-up.
            if (view != null && headerListener.isHeader(parent.getChildAdapterPosition(view))) {
                drawStickyHeader(c, headerView, view)
            } else drawHeader(c, headerView)
        }
    }

    private fun inflateHeader(parent: RecyclerView, headerPosition: Int): View {
        val layout = headerListener.getHeaderLayout(headerPosition)
        return LayoutInflater.from(parent.context).inflate(layout, parent, false)
    }

    private fun layoutHeader(parent: ViewGroup, header: View) {
        // The width is exact and the height unspecified, so the header may take its own content
        // height.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec =
            View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        // Padding is subtracted, so a MATCH_PARENT header in a 1080 px wide list with 16 px
        // padding on each side gets exactly 1048 px.
        val childWidth = ViewGroup.getChildMeasureSpec(
            widthSpec,
            parent.paddingLeft + parent.paddingRight,
            header.layoutParams.width
        )

        val childHeight = ViewGroup.getChildMeasureSpec(
            heightSpec,
            parent.paddingTop + parent.paddingBottom,
            header.layoutParams.height
        )

        header.measure(childWidth, childHeight)
        // The header is placed at the origin, and each draw translates the canvas to position it.
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
    }

    private fun drawHeader(c: Canvas, header: View) {
        // Save and restore keep the translation from leaking into later drawing on the same
        // canvas.
        c.save()
        val top = 0f
        val left = 0f
        c.translate(left, top)

        header.draw(c)
        c.restore()
    }

    private fun drawStickyHeader(canvas: Canvas, header: View, view: View) {
        canvas.save()
        // This aligns the header's bottom with the next header's top: a next header at y 40 and a
        // header 100 px tall give a shift to -60.
        val top = view.top - header.height
        val left = 0f
        canvas.translate(left, top.toFloat())
        header.draw(canvas)
        canvas.restore()
    }

    // Walks back from the given position to the nearest header
    private fun findHeaderPosition(currentTopPosition: Int): Int? {
        var itemPosition: Int? = null
        // With the top item at 7 and headers at 0 and 5, the loop stops at 5.
        for (itemIndex in currentTopPosition downTo 0) {
            if (headerListener.isHeader(itemIndex)) {
                itemPosition = itemIndex
                break
            }
        }
        return itemPosition
    }

    private fun findHeaderView(parent: RecyclerView, top: Int): View? {
        var view: View? = null
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // Returns the first child spanning the given y, where the top edge is inclusive and
            // the bottom exclusive.
            if (child.bottom > top && child.top <= top) {
                view = child
                break
            }
        }
        return view
    }
}
