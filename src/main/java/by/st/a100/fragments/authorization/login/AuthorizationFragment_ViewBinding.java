/*
 * Binds the login screen's views and handlers with ButterKnife. It covers two MaterialEditText
 * inputs, a save-password check box and a password-visibility icon, plus clicks on sign-in,
 * register, recover-password and the two input containers. The constructor looks up every view in
 * source, keeps each view that has a listener in a field, and routes its events to the fragment.
 * unbind clears the fragment's four view fields and detaches every listener. The constructor runs
 * first, then unbind exactly once, both on the UI thread.
 */
package by.st.a100.fragments.authorization.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class AuthorizationFragment_ViewBinding implements Unbinder {
  private AuthorizationFragment target;

  private View savePasswordView;

  private View changePasswordVisibilityView;

  private View signInView;

  private View registerView;

  private View recoverPasswordView;

  private View loginContainerView;

  private View passwordContainerView;

  @UiThread
  public AuthorizationFragment_ViewBinding(final AuthorizationFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes these lookups throw, so the layout must hold
    // both inputs as MaterialEditText.
    target.loginField = Utils.findRequiredViewAsType(source, R.id.fl_login, "field 'loginField'", MaterialEditText.class);
    target.passwordField = Utils.findRequiredViewAsType(source, R.id.fl_password, "field 'passwordField'", MaterialEditText.class);
    // The check box gets a checked-change listener rather than a click listener, so the fragment
    // receives the new state as isChecked, for example true right after it is ticked.
    view = Utils.findRequiredView(source, R.id.fl_save_password, "field 'savePassword' and method 'onSavePasswordChecked'");
    target.savePassword = Utils.castView(view, R.id.fl_save_password, "field 'savePassword'", CheckBox.class);
    savePasswordView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onSavePasswordChecked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_change_password_visibility, "field 'changePasswordVisibility' and method 'onChangePasswordVisibilityClick'");
    target.changePasswordVisibility = Utils.castView(view, R.id.fl_change_password_visibility, "field 'changePasswordVisibility'", ImageView.class);
    changePasswordVisibilityView = view;
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangePasswordVisibilityClick();
      }
    });
    // A view bound only for a method has no fragment field, so this class keeps the reference
    // itself so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.fl_sign_in, "method 'onSignInClick'");
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignInClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_register, "method 'onRegisterClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegisterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_recover_password, "method 'onRecoverPasswordClick'");
    recoverPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecoverPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_login_container, "method 'onLoginContainerClick'");
    loginContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginContainerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_password_container, "method 'onPasswordContainerClick'");
    passwordContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPasswordContainerClick();
      }
    });
  }

  @Override
  public void unbind() {
    AuthorizationFragment target = this.target;
    // this.target is cleared before anything else, so a repeated unbind throws here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginField = null;
    target.passwordField = null;
    target.savePassword = null;
    target.changePasswordVisibility = null;

    ((CompoundButton) savePasswordView).setOnCheckedChangeListener(null);
    savePasswordView = null;
    changePasswordVisibilityView.setOnClickListener(null);
    changePasswordVisibilityView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    recoverPasswordView.setOnClickListener(null);
    recoverPasswordView = null;
    loginContainerView.setOnClickListener(null);
    loginContainerView = null;
    passwordContainerView.setOnClickListener(null);
    passwordContainerView = null;
  }
}
