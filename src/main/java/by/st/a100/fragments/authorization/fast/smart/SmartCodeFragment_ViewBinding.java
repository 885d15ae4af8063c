/*
 * Finds the smart-code screen's views and stores them on the fragment. The phone number, message,
 * delete key and back-to-login link go into single fields, and the digit keys and indicators go
 * into arrays. The delete key and the link get debounced listeners that call the fragment. The
 * binding keeps its own reference to each of those two views, so unbind can remove the listeners
 * after the fragment fields are cleared. No listener is set on the digit keys here.
 */
package by.st.a100.fragments.authorization.fast.smart;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import by.st.a100.R;

/**
 * Binds the smart-code pad: the ten digits and four indicators in order, the delete key and the
 * back-to-login link.
 */
public final class SmartCodeFragment_ViewBinding implements Unbinder {
  private SmartCodeFragment target;

  private View smartCodeDeleteView;

  private View backToLoginView;

  @UiThread
  public SmartCodeFragment_ViewBinding(final SmartCodeFragment target, View source) {
    this.target = target;

    View view;
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.ffesc_phone_number, "field 'phoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ffesc_smart_code_delete, "field 'smartCodeDelete' and method 'onSmartCodeSymbolDelete'");
    target.smartCodeDelete = Utils.castView(view, R.id.ffesc_smart_code_delete, "field 'smartCodeDelete'", ImageView.class);
    smartCodeDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSmartCodeSymbolDelete();
      }
    });
    target.smartCodeMessage = Utils.findRequiredViewAsType(source, R.id.ffesc_error_message, "field 'smartCodeMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ffesc_back_to_login, "field 'backToLogin' and method 'onBackToLoginClick'");
    target.backToLogin = Utils.castView(view, R.id.ffesc_back_to_login, "field 'backToLogin'", TextView.class);
    backToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackToLoginClick();
      }
    });
    // The argument order sets the array order. Index 0 holds key one and index 8 holds key nine,
    // and key zero comes last at index 9, so the index is one less than the digit and zero sits at
    // the end. arrayFilteringNull drops null entries, but findRequiredViewAsType throws instead of
    // returning null, so the array always holds ten entries.
    target.numbers = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.smart_code_number_one, "field 'numbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.smart_code_number_two, "field 'numbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.smart_code_number_three, "field 'numbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.smart_code_number_four, "field 'numbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.smart_code_number_five, "field 'numbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.smart_code_number_six, "field 'numbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.smart_code_number_seven, "field 'numbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.smart_code_number_eight, "field 'numbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.smart_code_number_nine, "field 'numbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.smart_code_number_zero, "field 'numbers'", TextView.class));
    // Four indicators in first-to-fourth order, typed as Button. A missing id fails the whole
    // binding; it does not shorten the array.
    target.indicators = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.smart_code_indicator_first, "field 'indicators'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.smart_code_indicator_second, "field 'indicators'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.smart_code_indicator_third, "field 'indicators'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.smart_code_indicator_fouth, "field 'indicators'", Button.class));
  }

  @Override
  public void unbind() {
    SmartCodeFragment target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumber = null;
    target.smartCodeDelete = null;
    target.smartCodeMessage = null;
    target.backToLogin = null;
    target.numbers = null;
    target.indicators = null;

    // The listeners are removed through the binding's own references, because the fragment fields
    // above are already null.
    smartCodeDeleteView.setOnClickListener(null);
    smartCodeDeleteView = null;
    backToLoginView.setOnClickListener(null);
    backToLoginView = null;
  }
}
