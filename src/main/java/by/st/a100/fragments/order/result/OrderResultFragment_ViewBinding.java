/*
 * Wires the order-result screen's views to an OrderResultFragment. The constructor finds each view
 * by id inside the inflated source and stores it in the fragment's fields. It also attaches click
 * listeners that forward the cheque and close buttons to the fragment's handlers. unbind undoes
 * this once, clearing the fields and listeners, and the target field doubles as the bound/unbound
 * flag.
 */
package by.st.a100.fragments.order.result;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;

public final class OrderResultFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as a sign that it was already
   * called.
   */
  private OrderResultFragment target;

  /**
   * Kept only so unbind can still detach the listener after the fragment's own button field has
   * been cleared.
   */
  private View showChequeView;

  private View closeView;

  @UiThread
  public OrderResultFragment_ViewBinding(final OrderResultFragment fragment, View source) {
    target = fragment;

    fragment.statusIconView = Utils.findRequiredViewAsType(source, R.id.for_status_icon, "field 'statusIconView'", ImageView.class);
    fragment.statusView = Utils.findRequiredViewAsType(source, R.id.for_status, "field 'statusView'", TextView.class);
    fragment.statusDescriptionView = Utils.findRequiredViewAsType(source, R.id.for_status_description, "field 'statusDescriptionView'", TextView.class);
    fragment.paymentInfoLayout = Utils.findRequiredViewAsType(source, R.id.for_payment_info_layout, "field 'paymentInfoLayout'", LinearLayout.class);
    fragment.fuelTypeView = Utils.findRequiredViewAsType(source, R.id.for_fuel_type, "field 'fuelTypeView'", TextView.class);
    fragment.fuelVolumeView = Utils.findRequiredViewAsType(source, R.id.for_fuel_volume, "field 'fuelVolumeView'", TextView.class);
    fragment.totalView = Utils.findRequiredViewAsType(source, R.id.for_total, "field 'totalView'", TextView.class);
    View view;
    // Looked up once and reused for both the field and the listener; the description names both
    // the field and the method, so the error reports both.
    view = Utils.findRequiredView(source, R.id.for_show_cheque_button, "field 'showChequeButton' and method 'onShowChequeClick'");
    fragment.showChequeButton = Utils.castView(view, R.id.for_show_cheque_button, "field 'showChequeButton'", Button.class);
    showChequeView = view;
    // Debouncing ignores a second tap on any debounced view that arrives before the main looper
    // runs the re-enable step, so a double tap calls onShowChequeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onShowChequeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.for_close_button, "field 'closeButton' and method 'onCloseClick'");
    fragment.closeButton = Utils.castView(view, R.id.for_close_button, "field 'closeButton'", Button.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    OrderResultFragment target = this.target;
    // A second unbind fails here instead of reaching the already-nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its view hierarchy is gone.
    target.statusIconView = null;
    target.statusView = null;
    target.statusDescriptionView = null;
    target.paymentInfoLayout = null;
    target.fuelTypeView = null;
    target.fuelVolumeView = null;
    target.totalView = null;
    target.showChequeButton = null;
    target.closeButton = null;

    // The anonymous listeners capture the fragment, so detaching them breaks the view-to-fragment
    // reference.
    showChequeView.setOnClickListener(null);
    showChequeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
