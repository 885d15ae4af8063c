/*
 * Stores the button, icon, label and value views of a profile item on the item, and nulls them on
 * unbind. Each lookup requires both its id and its type, so a missing view or a view of the wrong
 * type throws during binding.
 */
package by.st.a100.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.st.a100.R;

public final class ProfileItemView_ViewBinding implements Unbinder {
  private ProfileItemView target;

  @UiThread
  public ProfileItemView_ViewBinding(ProfileItemView target, View source) {
    this.target = target;

    target.buttonView = Utils.findRequiredViewAsType(source, R.id.ip_button, "field 'buttonView'", ImageView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.ip_icon, "field 'iconView'", ImageView.class);
    target.labelView = Utils.findRequiredViewAsType(source, R.id.ip_label, "field 'labelView'", TextView.class);
    target.valueView = Utils.findRequiredViewAsType(source, R.id.ip_value, "field 'valueView'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileItemView target = this.target;
    // The first unbind clears target, so a second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonView = null;
    target.iconView = null;
    target.labelView = null;
    target.valueView = null;
  }
}
