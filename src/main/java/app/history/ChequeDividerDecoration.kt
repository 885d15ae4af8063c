/*
 * Draws a horizontal divider only between two consecutive cheque rows (refill or coffee), so no
 * divider appears next to other item kinds in the list. getItemOffsets reserves the divider's
 * height below a qualifying row by calling the base vertical decoration, and onDraw paints the
 * divider drawable into that reserved space. Both methods apply the same test on the adapter's
 * current list, so a change to one must be made in the other. The last row has no next item, so
 * reading position + 1 throws and the exception is caught.
 */
package app.history

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.history.ChequesAdapter
import by.st.a100.beans.cheque.CoffeeCheque
import by.st.a100.beans.cheque.RefillCheque

class ChequeDividerDecoration (context: Context) : DividerItemDecoration(context, VERTICAL) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The cast requires the list's adapter to be a ChequesAdapter; any other adapter throws
        // ClassCastException here.
        val adapter = parent.adapter as ChequesAdapter
        val position = parent.getChildAdapterPosition(view) //Get the position of the current item
        // A view being removed or animated has no adapter position, so it keeps zero offsets.
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        try {
            val item = adapter.currentList?.get(position)
            if (item != null) {
                if (item is RefillCheque || item is CoffeeCheque) {
                    // For the last row, position + 1 equals the list size and throws, so with
                    // three cheques only rows 0 and 1 get a gap.
                    val nextItem = adapter.currentList!![position + 1]
                    if (nextItem is RefillCheque || nextItem is CoffeeCheque) {
                        super.getItemOffsets(outRect, view, parent, state);
                    }
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            // Last item
        }


    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter as ChequesAdapter
        for (i in 0 until parent.childCount) {
            // Returning ends drawing for every remaining child in this pass.
            val view = parent.getChildAt(i) ?: return
            val position = parent.getChildAdapterPosition(view)

            if (position == RecyclerView.NO_POSITION) {
                return
            }

            try {
                val item = adapter.currentList?.get(position)
                if (item != null) {
                    if (item is RefillCheque || item is CoffeeCheque) {
                        val nextItem = adapter.currentList!![position + 1]
                        if (nextItem is RefillCheque || nextItem is CoffeeCheque) {
                            // Only this cheque's divider, in the offset getItemOffsets left below it.
                            val divider = drawable ?: return
                            val bounds = Rect()
                            parent.getDecoratedBoundsWithMargins(view, bounds)
                            // Adding translationY keeps the divider attached to a row while it is
                            // animating.
                            val bottom = bounds.bottom + Math.round(view.translationY)
                            divider.setBounds(parent.paddingLeft, bottom - divider.intrinsicHeight, parent.width - parent.paddingRight, bottom)
                            divider.draw(canvas)
                        }
                    }
                }
            } catch (e: IndexOutOfBoundsException) {
                // Later children sit at higher positions, so once one is out of range the loop
                // stops.
                break
            }
        }
    }

}
