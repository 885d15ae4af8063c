/*
 * Holder that receives a nullable paged item, which is null for placeholders.
 */
package app.header

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: PagedItem?)
}
