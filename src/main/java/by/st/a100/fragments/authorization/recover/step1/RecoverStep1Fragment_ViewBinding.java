/*
 * Connects the first password-recovery screen to its fragment. The phone number input becomes a
 * field, and clicks on the next-step button and the phone number container call the fragment's
 * handlers. unbind, allowed once, clears the field and both listeners.
 */
package by.st.a100.fragments.authorization.recover.step1;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class RecoverStep1Fragment_ViewBinding implements Unbinder {
  private RecoverStep1Fragment target;

  private View toStep2View;

  private View phoneNumberContainerView;

  @UiThread
  public RecoverStep1Fragment_ViewBinding(final RecoverStep1Fragment target, View source) {
    this.target = target;

    View view;
    target.phoneNumberField = Utils.findRequiredViewAsType(source, R.id.frs1_phone_number, "field 'phoneNumberField'", MaterialEditText.class);
    // The id and the handler name differ. This button, not a field, triggers
    // onRecoverPasswordClick, so its view is kept only for detaching later.
    view = Utils.findRequiredView(source, R.id.frs1_to_step2, "method 'onRecoverPasswordClick'");
    toStep2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecoverPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.frs1_phone_number_container, "method 'onPhoneNumberContainerClick'");
    phoneNumberContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneNumberContainerClick();
      }
    });
  }

  @Override
  public void unbind() {
    RecoverStep1Fragment target = this.target;
    // This fails on a repeat call, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberField = null;

    toStep2View.setOnClickListener(null);
    toStep2View = null;
    phoneNumberContainerView.setOnClickListener(null);
    phoneNumberContainerView = null;
  }
}
