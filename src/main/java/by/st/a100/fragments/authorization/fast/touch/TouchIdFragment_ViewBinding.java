/*
 * Wires the touch-ID fragment's views to its fields and its back-to-login click handler through
 * ButterKnife, looking each view up by id in the given root. The constructor must run on the UI
 * thread with the inflated layout. unbind undoes this once, clearing the fields and the listener
 * so that the views no longer hold the fragment.
 */
package by.st.a100.fragments.authorization.fast.touch;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;

public final class TouchIdFragment_ViewBinding implements Unbinder {
  private TouchIdFragment target;

  private View backToLoginView;

  @UiThread
  public TouchIdFragment_ViewBinding(final TouchIdFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ffeti_back_to_login, "field 'backToLogin' and method 'onBackToLoginClick'");
    target.backToLogin = Utils.castView(view, R.id.ffeti_back_to_login, "field 'backToLogin'", TextView.class);
    backToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackToLoginClick();
      }
    });
    target.touchIdMessage = Utils.findRequiredViewAsType(source, R.id.ffeti_error_message, "field 'touchIdMessage'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.ffeti_phone_number, "field 'phoneNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    TouchIdFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backToLogin = null;
    target.touchIdMessage = null;
    target.phoneNumber = null;

    backToLoginView.setOnClickListener(null);
    backToLoginView = null;
  }
}
