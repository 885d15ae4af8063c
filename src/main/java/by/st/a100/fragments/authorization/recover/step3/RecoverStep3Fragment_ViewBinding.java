/*
 * Connects the final recovery screen to its fragment. The new password and its repeat become
 * MaterialEditText fields, and the set-password button and both input containers forward clicks to
 * the fragment. The constructor takes the inflated root on the UI thread. unbind may be called
 * once; afterwards the fragment's two fields are null and no listener remains.
 */
package by.st.a100.fragments.authorization.recover.step3;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class RecoverStep3Fragment_ViewBinding implements Unbinder {
  private RecoverStep3Fragment target;

  private View setNewPasswordView;

  private View newPasswordContainerView;

  private View repeatNewPasswordContainerView;

  @UiThread
  public RecoverStep3Fragment_ViewBinding(final RecoverStep3Fragment target, View source) {
    this.target = target;

    View view;
    // Both password inputs are required, and a missing id or a view that is not a MaterialEditText
    // throws during binding with the quoted field name in the message.
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.frs3_new_password, "field 'newPassword'", MaterialEditText.class);
    target.repeatNewPassword = Utils.findRequiredViewAsType(source, R.id.frs3_repeat_new_password, "field 'repeatNewPassword'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.frs3_set_new_password, "method 'onSetNewPasswordClick'");
    setNewPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetNewPasswordClick();
      }
    });
    // Each container has its own handler, separate from the input inside it, and only its view
    // reference is stored, for unbind.
    view = Utils.findRequiredView(source, R.id.frs3_new_password_container, "method 'onNewPasswordContainerClick'");
    newPasswordContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewPasswordContainerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.frs3_repeat_new_password_container, "method 'onRepeatNewPasswordContainerClick'");
    repeatNewPasswordContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRepeatNewPasswordContainerClick();
      }
    });
  }

  @Override
  public void unbind() {
    RecoverStep3Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newPassword = null;
    target.repeatNewPassword = null;

    // Listeners are removed before the references are dropped, so views that are still alive no
    // longer point at the fragment.
    setNewPasswordView.setOnClickListener(null);
    setNewPasswordView = null;
    newPasswordContainerView.setOnClickListener(null);
    newPasswordContainerView = null;
    repeatNewPasswordContainerView.setOnClickListener(null);
    repeatNewPasswordContainerView = null;
  }
}
