/*
 * Shows a paged cheque history in a RecyclerView: month header rows, refill and coffee cheque
 * rows, and a trailing loader row while a further page is loading. Rows come from the paged list
 * held by the base adapter, and each row's view type is a layout resource id, so
 * onCreateViewHolder inflates the type it is given. The loader row is not part of the list;
 * setState adds or removes it by changing the item count and notifying the single last position.
 * Taps on cheque rows go to the two constructor callbacks with the tapped cheque.
 */
package app.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.format.formatCurrencyByn
import app.format.formatVolumeLiter
import app.header.SectionHeaderListener
import app.header.ItemPagedListAdapter
import app.header.ItemViewHolder
import app.header.PagedItem
import app.menu.FuelType
import app.navigation.DateFormatter
import app.navigation.FuelIconLoader
import app.res.ResourceIds
import by.st.a100.R
import by.st.a100.beans.cheque.ChequesHeader
import by.st.a100.beans.cheque.CoffeeCheque
import by.st.a100.beans.cheque.RefillCheque
import network.Resource
import network.ResourceStatus

class ChequesAdapter(
    private val context: Context,
    private val onRefillChequeClicked: (RefillCheque) -> Unit,
    private val onCoffeeChequeClicked: (CoffeeCheque) -> Unit
) : ItemPagedListAdapter<PagedItem>(DIFF_CALLBACK), SectionHeaderListener {

  companion object {
    /**
     * Items match only when they are equal, and contents never compare equal, so every matched row
     * is rebound after each diff.
     */
    private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PagedItem>() {
      override fun areItemsTheSame(oldItem: PagedItem, newItem: PagedItem): Boolean {
        return oldItem == newItem
      }

      override fun areContentsTheSame(oldItem: PagedItem, newItem: PagedItem): Boolean {
        return false
      }
    }
  }

  /**
   * Latest request state passed to setState; only a RUNNING status makes the loader row appear.
   */
  private var state: Resource? = null

  // A loader row is appended while the next page is being fetched
  private fun isLoaderVisible(): Boolean {
    return state?.status == ResourceStatus.RUNNING
  }

  override fun isHeader(position: Int): Boolean {
    return try {
      // Positions past the paged data, such as the loader row, are reported as not being headers
      // instead of throwing.
      getItem(position) is ChequesHeader
    } catch (e: IndexOutOfBoundsException) {
      false
    }
  }

  override fun bindHeader(headerView: View, position: Int) {
    // Writes the month date into the header view supplied by the section-header code; the item at
    // this position must be a ChequesHeader or the cast throws.
    getItem(position)?.let {
      it as ChequesHeader
      headerView.findViewById<TextView>(ResourceIds.tvHeaderDate).text = it.date
    }
  }

  override fun getHeaderLayout(position: Int): Int {
    // The item's own view type serves as the header layout id, and an item must exist at this
    // position.
    return getItem(position)!!.itemViewType
  }

  override fun getItemCount(): Int {
    // Example: 30 loaded items while the state is RUNNING give 31 rows, the extra one being the
    // loader.
    return super.getItemCount() + (if (isLoaderVisible()) 1 else 0)
  }

  override fun getItemViewType(position: Int): Int {
    return when {
      // With 31 rows and a visible loader, position 30 gets the loader layout; every other
      // position takes its type from its item.
      isLoaderVisible() && position == itemCount - 1 -> R.layout.rv_item_cheque_loader
      else -> super.getItemViewType(position)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
    // View types are layout ids, so the matched type is inflated directly; any other type throws.
    return when (viewType) {
      R.layout.rv_item_cheque_header -> HeaderViewHolder(
          LayoutInflater.from(parent.context).inflate(viewType, parent, false))
      R.layout.rv_item_cheque_refill -> RefillViewHolder(
          LayoutInflater.from(parent.context).inflate(viewType, parent, false))
      R.layout.rv_item_cheque_coffee -> CoffeeViewHolder(
          LayoutInflater.from(parent.context).inflate(viewType, parent, false))
      R.layout.rv_item_cheque_loader -> LoaderViewHolder(
          LayoutInflater.from(parent.context).inflate(viewType, parent, false))
      else -> throw RuntimeException("Can`t define item view type!")
    }
  }

  fun setState(newState: Resource?) {
    // Loader visibility is derived from the state field, so it must be read both before and after
    // the assignment.
    val oldState = state
    val hadExtraRow = isLoaderVisible()
    state = newState
    val hasExtraRow = isLoaderVisible()
    when {
      hadExtraRow != hasExtraRow -> when {
        // The loader sits right after the data, so its index equals the base count: with 30 items
        // it is removed from, or inserted at, position 30.
        hadExtraRow -> notifyItemRemoved(super.getItemCount())
        else -> notifyItemInserted(super.getItemCount())
      }
      // The loader stays visible but the state object changed, so only the last row is rebound.
      hasExtraRow && oldState != newState -> notifyItemChanged(itemCount - 1)
    }
  }

  private inner class HeaderViewHolder(itemView: View) : ItemViewHolder(itemView) {
    /**
     * Null items leave the row unbound.
     */
    override fun bind(item: PagedItem?) {
      item?.let { item as ChequesHeader
        itemView.findViewById<TextView>(ResourceIds.tvHeaderDate).text = item.date
      }
    }
  }

  private inner class RefillViewHolder(itemView: View) : ItemViewHolder(itemView) {
    init {
      // The item is read at click time from the holder's current position, not captured at bind; a
      // row being removed has no position and ignores the tap.
      itemView.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) getItem(adapterPosition)?.let { onRefillChequeClicked(it as RefillCheque) } }
    }

    override fun bind(item: PagedItem?) {
      item?.let { item as RefillCheque
        // A recycled row starts from the plain icon; codes outside these types keep it plain.
        itemView.findViewById<ImageView>(ResourceIds.ivFuelType).setImageResource(R.drawable.ic_fuel_type)
        // The icon is tinted with a per-type colour only when the code maps to a known FuelType.
        item.fuelType?.let {
          when (FuelType.fromFilterName(it)) {
            FuelType.FUEL_92 -> FuelIconLoader.loadFuelIcons(R.drawable.ic_fuel_type,
                itemView.findViewById<ImageView>(ResourceIds.ivFuelType), R.color.colorA92Fuel, context)
            FuelType.FUEL_95 -> FuelIconLoader.loadFuelIcons(R.drawable.ic_fuel_type,
                itemView.findViewById<ImageView>(ResourceIds.ivFuelType), R.color.colorA95Fuel, context)
            FuelType.FUEL_98 -> FuelIconLoader.loadFuelIcons(R.drawable.ic_fuel_type,
                itemView.findViewById<ImageView>(ResourceIds.ivFuelType), R.color.colorA98Fuel, context)
            FuelType.FUEL_DIESEL -> FuelIconLoader.loadFuelIcons(R.drawable.ic_fuel_type,
                itemView.findViewById<ImageView>(ResourceIds.ivFuelType), R.color.colorDieselFuel, context)
            FuelType.FUEL_GAS -> FuelIconLoader.loadFuelIcons(R.drawable.ic_fuel_type,
                itemView.findViewById<ImageView>(ResourceIds.ivFuelType), R.color.colorGasFuel, context)
            FuelType.FUEL_ADBLUE -> FuelIconLoader.loadFuelIcons(R.drawable.ic_fuel_type,
                itemView.findViewById<ImageView>(ResourceIds.ivFuelType), R.color.colorAdBlueFuel, context)
            else -> {
            }
          }
        }
        // The raw fuel type string is shown even when it maps to no known type.
        itemView.findViewById<TextView>(ResourceIds.tvFuelType).text = item.fuelType
        // Missing amounts and volumes are shown as zero rather than left blank.
        itemView.findViewById<TextView>(ResourceIds.tvRefillAmount).text = context.formatCurrencyByn(item.totalAmount ?: 0.0)
        itemView.findViewById<TextView>(ResourceIds.tvRefillDate).text = DateFormatter.formatDateTime(item.dateTime)
        itemView.findViewById<TextView>(ResourceIds.tvFuelVolume).text = context.formatVolumeLiter(item.totalFuel ?: 0.0)
      }
    }
  }

  private inner class CoffeeViewHolder(itemView: View) : ItemViewHolder(itemView) {
    init {
      // Same click handling as refill rows, delivering a CoffeeCheque.
      itemView.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) getItem(adapterPosition)?.let { onCoffeeChequeClicked(it as CoffeeCheque) } }
    }

    override fun bind(item: PagedItem?) {
      item?.let { item as CoffeeCheque
        itemView.findViewById<TextView>(ResourceIds.tvGoodsType).text = item.goodsType
        itemView.findViewById<TextView>(ResourceIds.tvGoodsPrice).text = context.formatCurrencyByn(item.goodsPrice ?: 0.0)
        itemView.findViewById<TextView>(ResourceIds.tvCoffeeDate).text = DateFormatter.formatDateTime(item.dateTime)
      }
    }
  }

  private inner class LoaderViewHolder(itemView: View) : ItemViewHolder(itemView) {
    /**
     * The loader layout is static, so there is nothing to bind.
     */
    override fun bind(item: PagedItem?) {
    }
  }
}
