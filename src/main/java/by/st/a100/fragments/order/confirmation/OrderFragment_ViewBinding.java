/*
 * Binds the order confirmation screen: twelve SimpleItemView rows and a pay button whose taps call
 * onStartPaymentClick. The rows cover station, address, dispenser, nozzle, fuel type and volume,
 * the NorviTec card number, per-liter price, subtotal, discount, total and payment card. The
 * constructor writes each view into the fragment's fields. Unbind nulls all thirteen fields,
 * removes the button's listener and may run only once.
 */
package by.st.a100.fragments.order.confirmation;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;
import by.st.a100.view.SimpleItemView;

public final class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  private View payButtonView;

  @UiThread
  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    target.stationView = Utils.findRequiredViewAsType(source, R.id.fo_station, "field 'stationView'", SimpleItemView.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.fo_address, "field 'addressView'", SimpleItemView.class);
    target.dispenserView = Utils.findRequiredViewAsType(source, R.id.fo_dispenser, "field 'dispenserView'", SimpleItemView.class);
    target.nozzleView = Utils.findRequiredViewAsType(source, R.id.fo_nozzle, "field 'nozzleView'", SimpleItemView.class);
    target.fuelTypeView = Utils.findRequiredViewAsType(source, R.id.fo_fuel_type, "field 'fuelTypeView'", SimpleItemView.class);
    target.fuelVolumeView = Utils.findRequiredViewAsType(source, R.id.fo_fuel_volume, "field 'fuelVolumeView'", SimpleItemView.class);
    target.norviTecNumberView = Utils.findRequiredViewAsType(source, R.id.fo_loyal_card_number, "field 'norviTecNumberView'", SimpleItemView.class);
    target.totalPerLiterView = Utils.findRequiredViewAsType(source, R.id.fo_total_per_liter, "field 'totalPerLiterView'", SimpleItemView.class);
    target.subtotalView = Utils.findRequiredViewAsType(source, R.id.fo_subtotal, "field 'subtotalView'", SimpleItemView.class);
    target.discountView = Utils.findRequiredViewAsType(source, R.id.fo_discount, "field 'discountView'", SimpleItemView.class);
    target.totalView = Utils.findRequiredViewAsType(source, R.id.fo_total, "field 'totalView'", SimpleItemView.class);
    target.paymentCardView = Utils.findRequiredViewAsType(source, R.id.fo_payment_card, "field 'paymentCardView'", SimpleItemView.class);
    // The pay button is fetched once as a plain view for the listener and then cast to Button for
    // the field; a view with this id that is not a Button fails in castView.
    view = Utils.findRequiredView(source, R.id.fo_pay_button, "field 'payButton' and method 'onStartPaymentClick'");
    target.payButton = Utils.castView(view, R.id.fo_pay_button, "field 'payButton'", Button.class);
    payButtonView = view;
    // DebouncingOnClickListener ignores taps that arrive before it re-enables itself on the next
    // main-thread pass, so a quick double tap does not call onStartPaymentClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStartPaymentClick();
      }
    });
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    // Nulling target before the fields makes a second unbind throw here rather than clearing
    // everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.payButton = null;

    // Removing the listener releases the anonymous class's reference to the fragment, which the
    // button would otherwise keep.
    payButtonView.setOnClickListener(null);
    payButtonView = null;
  }
}
