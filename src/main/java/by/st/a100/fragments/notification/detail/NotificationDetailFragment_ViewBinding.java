/*
 * Fills the notification detail fragment's date and time text views and its WebView from the
 * source view, and clears those three fields again in unbind.
 */
package by.st.a100.fragments.notification.detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.st.a100.R;

public final class NotificationDetailFragment_ViewBinding implements Unbinder {
  private NotificationDetailFragment target;

  @UiThread
  public NotificationDetailFragment_ViewBinding(NotificationDetailFragment target, View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.fnd_date, "field 'date'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.fnd_time, "field 'time'", TextView.class);
    // Only plain fields are bound, so no view is kept for later listener removal, and unbind has
    // nothing to do beyond nulling them.
    target.webview = Utils.findRequiredViewAsType(source, R.id.fnd_web_view, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    NotificationDetailFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.time = null;
    target.webview = null;
  }
}
