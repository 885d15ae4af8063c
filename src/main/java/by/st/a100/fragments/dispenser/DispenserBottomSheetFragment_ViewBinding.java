/*
 * Looks up the dispenser sheet's station name, address and distance text views in the inflated
 * source view and stores them on the fragment. It also routes taps on the coffee button to the
 * fragment's onCoffeeClicked. The constructor must run once the view exists, and unbind may run
 * only once afterwards, undoing both the field assignments and the click listener.
 */
package by.st.a100.fragments.dispenser;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;

public final class DispenserBottomSheetFragment_ViewBinding implements Unbinder {
  private DispenserBottomSheetFragment target;

  /**
   * Kept only so unbind can detach the listener, because the button is not stored in any field of
   * the fragment.
   */
  private View coffeeButtonView;

  @UiThread
  public DispenserBottomSheetFragment_ViewBinding(final DispenserBottomSheetFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tvStationName, "field 'tvStationName'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.ad_location_address, "field 'address'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCoffee, "method 'onCoffeeClicked'");
    coffeeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCoffeeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DispenserBottomSheetFragment target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStationName = null;
    target.address = null;
    target.tvDistance = null;

    coffeeButtonView.setOnClickListener(null);
    coffeeButtonView = null;
  }
}
