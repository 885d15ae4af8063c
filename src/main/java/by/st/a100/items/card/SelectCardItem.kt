/*
 * Binds one payment card into a selectable list row showing its payment-system icon, optional
 * name, masked number and a radio mark. fromCards builds one item per card. The selection flag
 * lives in the item itself: setSelected changes it without touching any views, while
 * updateSelection changes it and also redraws the radio image.
 */
package by.st.a100.items.card

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.cards.payment.getPaymentSystem
import app.cards.payment.maskCardNumber
import app.cards.payment.setPaymentIcon
import app.ui.base.AbstractViewBinder
import butterknife.BindView
import by.st.a100.R
import by.st.a100.beans.card.MeanOfPaymentListResponse
import by.st.a100.beans.card.MeanOfPaymentResponse

class SelectCardItem private constructor(val response: MeanOfPaymentResponse) : AbstractViewBinder() {

    @BindView(R.id.isc_icon)
    lateinit var icon: ImageView

    @BindView(R.id.isc_card_is_selected)
    lateinit var isSelected: ImageView

    @BindView(R.id.isc_label)
    lateinit var label: TextView

    @BindView(R.id.isc_value)
    lateinit var pan6x4: TextView
    /**
     * Starts false; bind redraws the radio from this flag, so a setSelected call made before
     * binding shows up once the row is bound.
     */
    private var wasSelected = false

    // Selection state captured when the item is created
    private var initialSelection = wasSelected

    override fun bind(context: Context, view: View) {
        icon.setPaymentIcon(getPaymentSystem(response.pan6x4))
        // A null or empty name leaves the label's existing text in place.
        if (!response.name.isNullOrEmpty()) {
            label.text = response.name
        }
        pan6x4.text = response.pan6x4.maskCardNumber()
        updateSelection(wasSelected)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_select_card
    }

    fun isItemSelected(): Boolean {
        return wasSelected
    }

    fun setSelected(isSelected: Boolean) {
        wasSelected = isSelected
    }

    /**
     * Needs the views to be bound first, because the lateinit radio image is touched here.
     */
    fun updateSelection(isSelected: Boolean) {
        wasSelected = isSelected
        if (wasSelected) {
            this.isSelected.setImageResource(R.drawable.ic_radio_checked)
        } else {
            this.isSelected.setImageResource(R.drawable.ic_radio_unchecked)
        }
    }

    companion object SelectCardItemFactory {
        fun fromCards(cards: MeanOfPaymentListResponse): List<SelectCardItem> {
            // Card order is kept, and an empty list yields no items.
            return cards.meansOfPayment.map { SelectCardItem(it) }
        }
    }
}
