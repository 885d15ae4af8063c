/*
 * Connects a BrowserFragment to its layout by routing clicks on the vClose view to onCloseClick.
 * unbind detaches that listener and the fragment, so neither the view nor this object keeps the
 * fragment reachable.
 */
package by.st.a100.fragments.browser;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;

public final class BrowserFragment_ViewBinding implements Unbinder {
  private BrowserFragment target;

  private View closeView;

  @UiThread
  public BrowserFragment_ViewBinding(final BrowserFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.vClose, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener captures the fragment directly, so clearing this.target alone would not release
    // it.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
