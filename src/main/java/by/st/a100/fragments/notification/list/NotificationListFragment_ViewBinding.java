/*
 * Connects the notification list fragment to its swipe-to-refresh layout, its RecyclerView and an
 * empty-message group, all taken from the source view, and nulls them in unbind.
 */
package by.st.a100.fragments.notification.list;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.st.a100.R;

public final class NotificationListFragment_ViewBinding implements Unbinder {
  private NotificationListFragment target;

  @UiThread
  public NotificationListFragment_ViewBinding(NotificationListFragment target, View source) {
    this.target = target;

    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.fn_srl, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.notifications = Utils.findRequiredViewAsType(source, R.id.fn_notifications, "field 'notifications'", RecyclerView.class);
    // emptyMessage is a ConstraintLayout Group, which sets the visibility of the views it
    // references, so this one field can show or hide the whole empty-state block.
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.fn_empty_message, "field 'emptyMessage'", Group.class);
  }

  @Override
  public void unbind() {
    NotificationListFragment target = this.target;
    // Throws on a second call, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.notifications = null;
    target.emptyMessage = null;
  }
}
