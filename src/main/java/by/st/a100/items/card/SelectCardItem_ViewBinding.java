/*
 * Stores the icon, label, value text and selected-marker views of a card row in the item's fields,
 * and unbind nulls them again.
 */
package by.st.a100.items.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.st.a100.R;

public final class SelectCardItem_ViewBinding implements Unbinder {

  private SelectCardItem target;

  @UiThread
  public SelectCardItem_ViewBinding(SelectCardItem target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.isc_icon, "field 'icon'", ImageView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.isc_label, "field 'label'", TextView.class);
    // The view with id isc_value goes into the field pan6x4.
    target.pan6x4 = Utils.findRequiredViewAsType(source, R.id.isc_value, "field 'pan6x4'", TextView.class);
    target.isSelected = Utils.findRequiredViewAsType(source, R.id.isc_card_is_selected, "field 'isSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectCardItem target = this.target;
    // A cleared target means unbind already ran, so a second call throws rather than repeating the
    // nulling.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.label = null;
    target.pan6x4 = null;
    target.isSelected = null;
  }
}
