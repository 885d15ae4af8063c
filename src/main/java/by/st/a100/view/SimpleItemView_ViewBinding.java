/*
 * Puts the label and value text views of a simple item into its fields, and nulls them on unbind.
 * Binding throws if either view is missing or is not a TextView.
 */
package by.st.a100.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.st.a100.R;

public final class SimpleItemView_ViewBinding implements Unbinder {
  private SimpleItemView target;

  @UiThread
  public SimpleItemView_ViewBinding(SimpleItemView target, View source) {
    this.target = target;

    target.labelView = Utils.findRequiredViewAsType(source, R.id.is_label, "field 'labelView'", TextView.class);
    target.valueView = Utils.findRequiredViewAsType(source, R.id.is_value, "field 'valueView'", TextView.class);
  }

  @Override
  public void unbind() {
    SimpleItemView target = this.target;
    // Calling unbind again throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelView = null;
    target.valueView = null;
  }
}
