/*
 * Points the notification holder's body, date and title fields at TextViews found by id in the row
 * view, and unbind nulls all three; each instance can be unbound only once.
 */
package by.st.a100.fragments.notification.list.item;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.st.a100.R;

public final class NotificationRVAdapter$NotificationViewHolder_ViewBinding implements Unbinder {
  private NotificationRVAdapter.NotificationViewHolder target;

  @UiThread
  public NotificationRVAdapter$NotificationViewHolder_ViewBinding(NotificationRVAdapter.NotificationViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the row layout has no view with that id or the
    // view found is not a TextView.
    target.body = Utils.findRequiredViewAsType(source, R.id.in_body, "field 'body'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.in_date, "field 'date'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.in_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationRVAdapter.NotificationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a repeated unbind throws instead of touching the holder
    // again.
    this.target = null;

    target.body = null;
    target.date = null;
    target.title = null;
  }
}
