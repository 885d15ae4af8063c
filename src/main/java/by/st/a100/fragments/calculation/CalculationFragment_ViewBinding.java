/*
 * Wires a CalculationFragment to its layout. The constructor looks up seven views and writes them
 * straight into the fragment's fields, then attaches click handlers to the card container and the
 * continue-payment view. unbind reverses all of this and may be called only once; after it, the
 * fragment's view fields are null.
 */
package by.st.a100.fragments.calculation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;

import com.google.android.material.tabs.TabLayout;

public final class CalculationFragment_ViewBinding implements Unbinder {
  private CalculationFragment target;

  private View cardContainerView;

  private View continuePaymentView;

  @UiThread
  public CalculationFragment_ViewBinding(final CalculationFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in the message. A layout missing any of these views therefore fails here
    // rather than later.
    target.pumpNumber = Utils.findRequiredViewAsType(source, R.id.fc_column_number, "field 'pumpNumber'", TextView.class);
    target.fuelType = Utils.findRequiredViewAsType(source, R.id.fc_fuel_type, "field 'fuelType'", TextView.class);
    target.nozzleNumber = Utils.findRequiredViewAsType(source, R.id.fc_nozzle_number, "field 'nozzleNumber'", TextView.class);
    target.amountPerLiter = Utils.findRequiredViewAsType(source, R.id.fc_amount, "field 'amountPerLiter'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.fc_tabs, "field 'tabs'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.fc_pager, "field 'pager'", ViewPager.class);
    target.cardName = Utils.findRequiredViewAsType(source, R.id.fc_card, "field 'cardName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fc_card_container, "method 'onShowMeansOfPayment'");
    cardContainerView = view;
    // Debounced listener: a tap that follows another too closely is ignored, so one double tap
    // does not run onShowMeansOfPayment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShowMeansOfPayment();
      }
    });
    view = Utils.findRequiredView(source, R.id.fc_continue_payment, "method 'onContinuePayment'");
    continuePaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContinuePayment();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, because the fragment's fields still need
    // nulling afterwards; a second call finds null and throws.
    CalculationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pumpNumber = null;
    target.fuelType = null;
    target.nozzleNumber = null;
    target.amountPerLiter = null;
    target.tabs = null;
    target.pager = null;
    target.cardName = null;

    cardContainerView.setOnClickListener(null);
    cardContainerView = null;
    continuePaymentView.setOnClickListener(null);
    continuePaymentView = null;
  }
}
