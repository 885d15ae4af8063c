/*
 * Binds the date dialog's two action labels and its date picker to dialog fields, and clears them
 * on unbind. The view must be supplied by the caller because there is no constructor that finds
 * it.
 */
package by.st.a100.dialogs;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.st.a100.R;

public final class AdultBirthDatePickerDialog_ViewBinding implements Unbinder {
    private AdultBirthDatePickerDialog target;

    /**
     * The caller passes the inflated dialog view; every id is looked up beneath it, and a missing
     * or mistyped view throws.
     */
    @UiThread
    public AdultBirthDatePickerDialog_ViewBinding(AdultBirthDatePickerDialog target, View source) {
        this.target = target;

        target.positive = Utils.findRequiredViewAsType(source, R.id.dbd_positive, "field 'positive'", TextView.class);
        target.negative = Utils.findRequiredViewAsType(source, R.id.dbd_negative, "field 'negative'", TextView.class);
        target.datePicker = Utils.findRequiredViewAsType(source, R.id.dbd_date_picker, "field 'datePicker'", DatePicker.class);
    }

    @Override
    public void unbind() {
        AdultBirthDatePickerDialog target = this.target;
        // Guards against a repeated unbind, which would otherwise silently null the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.positive = null;
        target.negative = null;
        target.datePicker = null;
    }
}
