/*
 * Binds the year dialog's action labels and number picker to dialog fields, and nulls them on
 * unbind. It uses the same action ids as the date dialog binding, so both layouts must define
 * them.
 */
package by.st.a100.dialogs;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import by.st.a100.R;

public final class NonAdultYearPickerDialog_ViewBinding implements Unbinder {
    private NonAdultYearPickerDialog target;

    @UiThread
    public NonAdultYearPickerDialog_ViewBinding(NonAdultYearPickerDialog target, View source) {
        this.target = target;

        // The dbd_positive and dbd_negative ids are shared with the date dialog, but they are
        // resolved only within the source view given here.
        target.positive = Utils.findRequiredViewAsType(source, R.id.dbd_positive, "field 'positive'", TextView.class);
        target.negative = Utils.findRequiredViewAsType(source, R.id.dbd_negative, "field 'negative'", TextView.class);
        // A required NumberPicker; a different widget under this id makes binding throw.
        target.yearPicker = Utils.findRequiredViewAsType(source, R.id.dbd_year_picker, "field 'yearPicker'", NumberPicker.class);
    }

    @Override
    public void unbind() {
        NonAdultYearPickerDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind throws instead of repeating
        // the work.
        this.target = null;

        target.positive = null;
        target.negative = null;
        target.yearPicker = null;
    }
}
