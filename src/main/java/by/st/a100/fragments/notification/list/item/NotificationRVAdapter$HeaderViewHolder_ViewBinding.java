/*
 * Points the header holder's title field at the sticky-header TextView found in the row view, and
 * unbind clears that field again; each instance serves one holder and can be unbound only once.
 */
package by.st.a100.fragments.notification.list.item;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.st.a100.R;

public final class NotificationRVAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private NotificationRVAdapter.HeaderViewHolder target;

  @UiThread
  public NotificationRVAdapter$HeaderViewHolder_ViewBinding(NotificationRVAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.fn_sticky_header, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationRVAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the field makes any later unbind fail at the check
    // above.
    this.target = null;

    target.title = null;
  }
}
