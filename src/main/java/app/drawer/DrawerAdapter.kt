package app.drawer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows PageRenderer rows: each row's layout is its view type; the item's fields are bound to the
 * row view (bindViews) before it fills them (bind).
 */
class DrawerAdapter(
    private val context: Context,
    items: List<PageRenderer>,
    private val listener: DrawerItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList(items)

    fun setItems(items: List<PageRenderer>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int) = items[position].getLayoutRes()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        item.bindViews(context, holder.itemView)
        item.bind(context, holder.itemView)
        holder.itemView.setOnClickListener { listener.onItemClick(item) }
    }

    override fun getItemCount() = items.size
}
