/*
 * Turns a payment-card list response into one list row per means of payment, then fills each row's
 * views from that payment. Items can only be built through toCardItems, since the constructor is
 * private. bind reads the held MeanOfPaymentResponse to set the colour, main-card marker,
 * supplier, name, masked number, expiry, payment-system icon and bank background. getLayoutRes
 * names the row layout that those views come from.
 */
package by.st.a100.fragments.card.list.items

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import app.ui.base.AbstractViewBinder

import butterknife.BindView

import by.st.a100.R
import by.st.a100.beans.card.MeanOfPaymentListResponse
import by.st.a100.beans.card.MeanOfPaymentResponse

import app.cards.payment.detectBank
import app.cards.payment.getPaymentSystem
import app.cards.payment.maskCardNumber
import app.cards.payment.setPaymentIcon
import app.cards.payment.setBankBackground

class CardItem private constructor(val meanOfPayment: MeanOfPaymentResponse) : AbstractViewBinder() {

    companion object {

        /**
         * Keeps the response order; an empty meansOfPayment gives an empty list.
         */
        fun toCardItems(meanOfPaymentList: MeanOfPaymentListResponse) = meanOfPaymentList
            .meansOfPayment
            .map { CardItem(it) }

    }

    @BindView(R.id.ipc_card)
    lateinit var cardView: CardView

    @BindView(R.id.ipc_is_main_card)
    lateinit var isMainCardView: ImageView

    @BindView(R.id.ipc_supplier)
    lateinit var supplierView: TextView

    @BindView(R.id.ipc_supplier_bg)
    lateinit var supplierBgView: ImageView

    @BindView(R.id.ipc_name)
    lateinit var cardNameView: TextView

    @BindView(R.id.ipc_number_short)
    lateinit var shortCardNumberView: TextView

    @BindView(R.id.ipc_expiry_date)
    lateinit var expiryDateView: TextView

    @BindView(R.id.ipc_payment_system)
    lateinit var paymentSystemView: ImageView

    override fun bind(context: Context, view: View) {
        // Color.parseColor accepts forms such as "#1A2B3C" or "#801A2B3C"; any other string makes
        // it throw IllegalArgumentException, and bind fails.
        cardView.setCardBackgroundColor(ColorStateList.valueOf(Color.parseColor(meanOfPayment.color)))
        // GONE rather than INVISIBLE, so non-default cards leave no gap where the marker would
        // sit.
        isMainCardView.visibility = if (meanOfPayment.default) View.VISIBLE else View.GONE
        supplierView.text = meanOfPayment.supplier.orEmpty()
        cardNameView.text = meanOfPayment.name.orEmpty()
        shortCardNumberView.text = meanOfPayment.pan6x4.maskCardNumber()
        expiryDateView.text = meanOfPayment.validUntil
        paymentSystemView.setPaymentIcon(getPaymentSystem(meanOfPayment.pan6x4))
        supplierBgView.setBankBackground(detectBank(meanOfPayment.supplier))
    }

    override fun getLayoutRes() = R.layout.item_payment_card

}
