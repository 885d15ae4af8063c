/*
 * Fills a CardItem's eight view fields from one card row's root view and nulls them again on
 * unbind; no click listeners are attached. Each lookup throws, naming the field, if the id is
 * missing or the view has another class, so the row layout must contain all eight ids.
 */
package by.st.a100.fragments.card.list.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.st.a100.R;

public final class CardItem_ViewBinding implements Unbinder {
    private CardItem target;

    @UiThread
    public CardItem_ViewBinding(CardItem target, View source) {
        this.target = target;

        // Lookups run in order with no rollback: if ipc_supplier were missing, cardView and
        // isMainCardView would already be set when the exception leaves the constructor.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.ipc_card, "field 'cardView'", CardView.class);
        target.isMainCardView = Utils.findRequiredViewAsType(source, R.id.ipc_is_main_card, "field 'isMainCardView'", ImageView.class);
        target. supplierView = Utils.findRequiredViewAsType(source, R.id.ipc_supplier, "field 'supplierView'", TextView.class);
        target.supplierBgView = Utils.findRequiredViewAsType(source, R.id.ipc_supplier_bg, "field 'supplierBgView'", ImageView.class);
        target.cardNameView = Utils.findRequiredViewAsType(source, R.id.ipc_name, "field 'cardNameView'", TextView.class);
        target.shortCardNumberView = Utils.findRequiredViewAsType(source, R.id.ipc_number_short, "field 'shortCardNumberView'", TextView.class);
        target.expiryDateView = Utils.findRequiredViewAsType(source, R.id.ipc_expiry_date, "field 'expiryDateView'", TextView.class);
        target.paymentSystemView = Utils.findRequiredViewAsType(source, R.id.ipc_payment_system, "field 'paymentSystemView'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copying to a local lets the check and the clearing of every view field use one
        // reference; a second unbind finds null here and throws.
        CardItem target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cardView = null;
        target.isMainCardView = null;
        target.supplierView = null;
        target.supplierBgView = null;
        target.cardNameView = null;
        target.shortCardNumberView = null;
        target.expiryDateView = null;
        target.paymentSystemView = null;
    }
}
