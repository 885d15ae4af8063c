/*
 * Scroll listener that asks for the next page when the last item comes into view. It skips the
 * request while a load is running or once the last page has been reached.
 */
package app.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessScrollListener(
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        // Request the next page once the end of the list becomes visible
        if (!isLoading() && !isLastPage()) {
            if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                // This skips lists whose first item is still visible, for example 5 items that fit
                // on screen, where 0 + 5 >= 5 still loads nothing.
                if (pastVisibleItems > 0) {
                    loadMore()
                }
            }
        }
    }

    abstract fun isLastPage(): Boolean
    abstract fun isLoading(): Boolean
    abstract fun loadMore()
}
