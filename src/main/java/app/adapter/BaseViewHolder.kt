/*
 * Holder that binds its ButterKnife views on creation; a null view throws.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife

abstract class BaseViewHolder<T>(view: View?) : RecyclerView.ViewHolder(view!!) {

    init {
        ButterKnife.bind(this, view!!)
    }

    abstract fun bind(item: T)
}
