/*
 * Copies seventeen views of the refill cheque layout (station, dispenser, fuel, price breakdown
 * and payment fields) into RefillChequeFragment and clears them on unbind, with no click handling.
 * Every lookup is required: a missing id or a view of the wrong class throws from the constructor,
 * with the quoted field name in the message. The fields are non-null only between construction and
 * unbind, and unbind can be called once.
 */
package by.st.a100.fragments.cheque.refill;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.st.a100.R;

public final class RefillChequeFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null means the bindings are gone and a further
     * unbind throws.
     */
    private RefillChequeFragment target;

    @UiThread
    public RefillChequeFragment_ViewBinding(RefillChequeFragment target, View source) {
        this.target = target;

        // Fields fill one at a time: if frch_station were missing, the first five fields would
        // already be set when the constructor throws, and no Unbinder would exist to clear them.
        target.chequeView = Utils.findRequiredViewAsType(source, R.id.frch_cheque, "field 'chequeView'", CardView.class);
        target.chequeNumberView = Utils.findRequiredViewAsType(source, R.id.frch_number, "field 'chequeNumberView'", TextView.class);
        target.chequeDateView = Utils.findRequiredViewAsType(source, R.id.frch_date, "field 'chequeDateView'", TextView.class);
        // An untyped lookup: the field receives a plain View, so any widget class under that id is
        // accepted.
        target.paymentStatusContainerView = Utils.findRequiredView(source, R.id.frch_payment_status_container, "field 'paymentStatusContainerView'");
        target.paymentStatusView = Utils.findRequiredViewAsType(source, R.id.frch_payment_status, "field 'paymentStatusView'", TextView.class);
        target.stationView = Utils.findRequiredViewAsType(source, R.id.frch_station, "field 'stationView'", TextView.class);
        target.addressView = Utils.findRequiredViewAsType(source, R.id.frch_address, "field 'addressView'", TextView.class);
        target.dispenserView = Utils.findRequiredViewAsType(source, R.id.frch_dispenser, "field 'dispenserView'", TextView.class);
        target.nozzleView = Utils.findRequiredViewAsType(source, R.id.frch_nozzle, "field 'nozzleView'", TextView.class);
        target.fuelTypeView = Utils.findRequiredViewAsType(source, R.id.frch_fuel_type, "field 'fuelTypeView'", TextView.class);
        target.fuelVolumeView = Utils.findRequiredViewAsType(source, R.id.frch_fuel_volume, "field 'fuelVolumeView'", TextView.class);
        target.norviTecNumberView = Utils.findRequiredViewAsType(source, R.id.frch_loyalty_card_number, "field 'norviTecNumberView'", TextView.class);
        target.totalPerLiterView = Utils.findRequiredViewAsType(source, R.id.frch_total_per_liter, "field 'totalPerLiterView'", TextView.class);
        target.subtotalView = Utils.findRequiredViewAsType(source, R.id.frch_subtotal, "field 'subtotalView'", TextView.class);
        target.discountView = Utils.findRequiredViewAsType(source, R.id.frch_discount, "field 'discountView'", TextView.class);
        target.totalView = Utils.findRequiredViewAsType(source, R.id.frch_total, "field 'totalView'", TextView.class);
        target.paymentCardView = Utils.findRequiredViewAsType(source, R.id.vc_card, "field 'paymentCardView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Read into a local so the fields can still be cleared through it after this.target is
        // nulled.
        RefillChequeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every field means the fragment keeps no references into the layout after unbind.
        target.chequeView = null;
        target.chequeNumberView = null;
        target.chequeDateView = null;
        target.paymentStatusContainerView = null;
        target.paymentStatusView = null;
        target.stationView = null;
        target.addressView = null;
        target.dispenserView = null;
        target.nozzleView = null;
        target.fuelTypeView = null;
        target.fuelVolumeView = null;
        target.norviTecNumberView = null;
        target.totalPerLiterView = null;
        target.subtotalView = null;
        target.discountView = null;
        target.totalView = null;
        target.paymentCardView = null;
    }
}
