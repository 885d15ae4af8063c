/*
 * Paged adapter whose view type is each item's layout id.
 */
package app.header

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil

abstract class ItemPagedListAdapter<T : PagedItem>(
    diffCallback: DiffUtil.ItemCallback<T>
) : PagedListAdapter<T, ItemViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        try {
            holder.bind(getItem(position))
        } catch (e: java.lang.IndexOutOfBoundsException) {
            // An out-of-range position is logged and left unbound instead of crashing.
            e.printStackTrace()
        }
    }

    /**
     * Unloaded placeholders give null, so their view type falls back to 0.
     */
    override fun getItemViewType(position: Int) = getItem(position)?.itemViewType ?: 0
}
