/*
 * Finds the pattern-lock views and stores four of them on the fragment: the pattern view, phone
 * number, message and back-to-login text. Back-to-login clicks go to the fragment through a
 * debounced listener. unbind nulls the fields and removes that listener, and it throws if called
 * twice.
 */
package by.st.a100.fragments.authorization.fast.pattern;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;
import by.st.a100.view.PatternView;

/**
 * Binds the pattern-lock fragment's views and its back-to-login click handler.
 */
public final class PatternLockFragment_ViewBinding implements Unbinder {
  private PatternLockFragment target;

  private View backToLoginView;

  @UiThread
  public PatternLockFragment_ViewBinding(final PatternLockFragment target, View source) {
    this.target = target;

    View view;
    target.patternView = Utils.findRequiredViewAsType(source, R.id.ffepl_pattern_view, "field 'patternView'", PatternView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.ffepl_phone_number, "field 'phoneNumber'", TextView.class);
    target.patternLockMessage = Utils.findRequiredViewAsType(source, R.id.ffepl_error_message, "field 'patternLockMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ffepl_back_to_login, "field 'backToLogin' and method 'onBackToLoginClick'");
    // castView checks that the view found above is a TextView, and fails with the field name if
    // not. This lets one lookup serve both the field and the listener.
    target.backToLogin = Utils.castView(view, R.id.ffepl_back_to_login, "field 'backToLogin'", TextView.class);
    // This separate reference lets unbind remove the listener after target.backToLogin has already
    // been nulled.
    backToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackToLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    PatternLockFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patternView = null;
    target.phoneNumber = null;
    target.patternLockMessage = null;
    target.backToLogin = null;

    backToLoginView.setOnClickListener(null);
    backToLoginView = null;
  }
}
