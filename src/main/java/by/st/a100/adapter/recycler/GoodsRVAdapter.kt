/*
 * Lists coffee goods as rows showing a name and a price formatted in BYN. Tapping a row passes the
 * id of the CoffeeItem bound to it to itemClickListener. bind casts every item to CoffeeItem, so
 * the list must hold only those.
 */
package by.st.a100.adapter.recycler

import app.adapter.BaseListAdapter
import app.adapter.BaseListItem
import app.adapter.BaseViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import by.st.a100.R
import by.st.a100.beans.goods.CoffeeItem
import app.format.formatCurrencyByn

class GoodsRVAdapter(
    val context: Context,
    val itemClickListener: (Int) -> Unit
) : BaseListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BaseListItem> {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.item_coffee_goods, parent, false
        )
        return GoodsViewHolder(v)
    }

    inner class GoodsViewHolder(itemView: View) : BaseViewHolder<BaseListItem>(itemView) {
        private lateinit var coffeeItem: CoffeeItem

        init {
            // The listener is set once per holder and reads coffeeItem at tap time, so it follows
            // the item bound last.
            itemView.setOnClickListener {
                itemClickListener(coffeeItem.id)
            }
        }

        @BindView(R.id.tvName)
        lateinit var tvName: TextView

        @BindView(R.id.tvPrice)
        lateinit var tvPrice: TextView

        override fun bind(item: BaseListItem) {
            (item as CoffeeItem).let {
                coffeeItem = it
                tvName.text = it.name
                tvPrice.text = context.formatCurrencyByn(it.price)
            }
        }
    }
}
