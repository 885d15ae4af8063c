/*
 * Shows a non-cancelable Material dialog whose date picker only allows birth dates from 1 January
 * 1900 up to the date eighteen years before today. The constructor builds the dialog, binds the
 * views from its custom layout and sets the picker limits. The caller then opens it with
 * showDialog. Pressing the positive button passes the picked year, zero-based month and day to the
 * listener and hides the dialog, while the negative button only hides it.
 */
package by.st.a100.dialogs

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import by.st.a100.R

import java.util.Calendar

import com.afollestad.materialdialogs.MaterialDialog

class AdultBirthDatePickerDialog(
        context: Context,
        calendar: Calendar?,
        listener: DatePickerDialog.OnDateSetListener
) {

    @BindView(R.id.dbd_negative)
    lateinit var negative: TextView

    @BindView(R.id.dbd_positive)
    lateinit var positive: TextView

    @BindView(R.id.dbd_date_picker)
    lateinit var datePicker: DatePicker

    /**
     * Not cancelable, so the dialog closes only through the two buttons or hideDialog.
     */
    private var alertDialog: MaterialDialog = MaterialDialog.Builder(context)
            .backgroundColorAttr(R.attr.colorLightBackground)
            .customView(R.layout.dialog_birth_date, false)
            .cancelable(false)
            .build()

    init {
        // ButterKnife must bind before initDatePicker runs, because the lateinit views are not set
        // until then.
        val view = alertDialog.customView!!
        ButterKnife.bind(this, view)

        initDatePicker(calendar)

        positive.setOnClickListener {
            listener.onDateSet(datePicker, datePicker.year, datePicker.month, datePicker.dayOfMonth)
            hideDialog()
        }

        negative.setOnClickListener {
            hideDialog()
        }
    }

    private fun initDatePicker(calendar: Calendar?) {
        val minimumDate = Calendar.getInstance().apply {
            set(1900, Calendar.JANUARY, 1)
        }

        // Keeps today's month, day and time and moves only the year back, so 15 March 2024 becomes
        // 15 March 2006.
        val maximumDate = Calendar.getInstance().apply {
            val year = get(Calendar.YEAR)
            set(Calendar.YEAR, year - 18)
        }

        // A null calendar opens the picker at the latest allowed date.
        val targetDate = calendar ?: maximumDate

        datePicker.run {
            minDate = minimumDate.timeInMillis
            maxDate = maximumDate.timeInMillis
            // A null change listener is passed, so picker changes reach the caller only when the
            // positive button is pressed.
            init(targetDate.get(Calendar.YEAR), targetDate.get(Calendar.MONTH), targetDate.get(Calendar.DAY_OF_MONTH), null)
        }
    }

    fun hideDialog() = alertDialog.hide()

    fun showDialog() = alertDialog.show()

}
