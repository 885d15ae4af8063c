/*
 * Connects a LoyalityBarcodeView's background image, thanks text and barcode image to child views
 * by ID, and releases them in unbind, which may run only once.
 */
package by.st.a100.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.st.a100.R;

public final class LoyalityBarcodeView_ViewBinding implements Unbinder {
  private LoyalityBarcodeView target;

  @UiThread
  public LoyalityBarcodeView_ViewBinding(LoyalityBarcodeView target) {
    // Uses the view itself as the search root, so all three IDs must lie within its own hierarchy.
    this(target, target);
  }

  @UiThread
  public LoyalityBarcodeView_ViewBinding(LoyalityBarcodeView target, View source) {
    this.target = target;

    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.thanks = Utils.findRequiredViewAsType(source, R.id.thanks, "field 'thanks'", TextView.class);
    target.barcode = Utils.findRequiredViewAsType(source, R.id.barcode, "field 'barcode'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoyalityBarcodeView target = this.target;
    // A second unbind fails here instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.thanks = null;
    target.barcode = null;
  }
}
