/*
 * Keeps list items in a mutable list and tells RecyclerView about each change by sending the
 * matching insert or remove notification right after the list is edited. Binding passes the item
 * at a position to the holder that RecyclerView supplies.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter : RecyclerView.Adapter<BaseViewHolder<in BaseListItem>>() {

    val items = ArrayList<BaseListItem>()

    open fun addItem(item: BaseListItem) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    open fun insertItem(item: BaseListItem, position: Int) {
        items.add(position, item)
        notifyItemInserted(position)
    }

    open fun addItems(items: List<BaseListItem>) {
        val size = this.items.size
        this.items.addAll(items)
        // The inserted range starts at the old size, with the incoming list's length as its count:
        // 3 existing items plus 2 new ones notify positions 3 and 4.
        notifyItemRangeInserted(size, items.size)
    }

    open fun clearItems() {
        // The size is captured before clearing, because afterwards it would be 0 and the removal
        // range would be empty.
        val size = items.size
        this.items.clear()
        notifyItemRangeRemoved(0, size)
    }

    override fun getItemCount() = items.size

    open fun removeItem(position: Int) {
        // A position outside 0 until size throws here, before any notification is sent.
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    fun isEmpty(): Boolean {
        return items.isEmpty()
    }

    override fun onBindViewHolder(holder: BaseViewHolder<in BaseListItem>, position: Int) {
        holder.bind(items[position])
    }
}
