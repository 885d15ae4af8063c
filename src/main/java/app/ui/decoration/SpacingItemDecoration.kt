/*
 * Adds vertical spacing between RecyclerView items: 30 dp below every item and 30 dp above the
 * first, converted to pixels by dpToPx.
 */
package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util3.dpToPx

class SpacingItemDecoration : RecyclerView.ItemDecoration() {

    companion object {}

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition: Int = parent.getChildAdapterPosition(view)
        if (itemPosition == 0) {
            outRect.top = 30.dpToPx()
        }
        outRect.bottom = 30.dpToPx()
    }
}
