/*
 * Connects the second recovery screen, where an SMS code is entered, to its fragment. The code
 * input and a message text become fields, and three clickable views forward to the fragment's
 * handlers: the validate button, the request-new-code view and the code container. Construction
 * binds everything from source on the UI thread. unbind may run once; it nulls both fields and
 * detaches all three listeners.
 */
package by.st.a100.fragments.authorization.recover.step2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class RecoverStep2Fragment_ViewBinding implements Unbinder {
  private RecoverStep2Fragment target;

  private View toStep3View;

  private View newSmsCodeView;

  private View smsCodeContainerView;

  @UiThread
  public RecoverStep2Fragment_ViewBinding(final RecoverStep2Fragment target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the layout lacks the id or holds another type, so after binding the
    // fragment can rely on these fields being non-null.
    target.smsCode = Utils.findRequiredViewAsType(source, R.id.frs2_sms_code, "field 'smsCode'", MaterialEditText.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.frs2_message, "field 'message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frs2_to_step3, "method 'onValidateSmsCodeClick'");
    toStep3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onValidateSmsCodeClick();
      }
    });
    // A second tap that arrives before the debouncing listener re-enables itself is dropped, so
    // one quick double tap leads to one onGetNewSmsCodeClick call.
    view = Utils.findRequiredView(source, R.id.frs2_new_sms_code, "method 'onGetNewSmsCodeClick'");
    newSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetNewSmsCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.frs2_sms_code_container, "method 'onSmsCodeContainerClick'");
    smsCodeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSmsCodeContainerClick();
      }
    });
  }

  @Override
  public void unbind() {
    RecoverStep2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smsCode = null;
    target.message = null;

    toStep3View.setOnClickListener(null);
    toStep3View = null;
    newSmsCodeView.setOnClickListener(null);
    newSmsCodeView = null;
    smsCodeContainerView.setOnClickListener(null);
    smsCodeContainerView = null;
  }
}
