/*
 * Connects the SMS code validation fragment to its layout: the constructor stores the code input
 * and title in the fragment and attaches click handlers to three more views. Those views are kept
 * in private fields so unbind can null the fragment's fields and remove the listeners; a second
 * unbind throws.
 */
package by.st.a100.fragments.sms;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class SmsValidationFragment_ViewBinding implements Unbinder {

    private SmsValidationFragment target;

    /**
     * The validate, container and resend views get only click handlers, so they are held here
     * rather than in the fragment.
     */
    private View viewValidateSms;

    private View viewSmsCodeContainer;

    private View viewResendSms;

    @UiThread
    public SmsValidationFragment_ViewBinding(final SmsValidationFragment target, View source) {
        this.target = target;

        target.smsCodeField = Utils.findRequiredViewAsType(source, R.id.fsv_sms_code, "field 'smsCodeField'", MaterialEditText.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.fsv_title, "field 'title'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.fsv_validate_sms, "method 'onValidateSmsClick'");
        viewValidateSms = view;
        // Each debouncing listener ignores further clicks until its re-enable post has run, so a
        // double tap calls onValidateSmsClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onValidateSmsClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.fsv_sms_code_container, "method 'onSmsCodeContainerClick'");
        viewSmsCodeContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSmsCodeContainerClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.fsv_resend_sms, "method 'onSendNewSmsCodeClick'");
        viewResendSms = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendNewSmsCodeClick();
            }
        });
    }

    @Override
    public void unbind() {
        SmsValidationFragment target = this.target;
        // Nulling target before anything else marks the binding spent, so a repeated call fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smsCodeField = null;
        target.title = null;

        // Removing each listener drops the anonymous listeners' references to the fragment, so
        // these views no longer reach it.
        viewValidateSms.setOnClickListener(null);
        viewValidateSms = null;
        viewSmsCodeContainer.setOnClickListener(null);
        viewSmsCodeContainer = null;
        viewResendSms.setOnClickListener(null);
        viewResendSms = null;
    }
}
