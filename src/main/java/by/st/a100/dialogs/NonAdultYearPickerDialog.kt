/*
 * Shows a non-cancelable Material dialog with a year wheel that runs from eighteen years ago up to
 * the current year. The constructor builds the dialog, binds its views and sets the wheel range.
 * Pressing the positive button sends the chosen year to yearCallback and hides the dialog, while
 * the negative button only hides it.
 */
package by.st.a100.dialogs

import android.content.Context
import android.widget.NumberPicker
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import by.st.a100.R

import java.util.Calendar

import com.afollestad.materialdialogs.MaterialDialog

import app.dialogs.IntCallback

class NonAdultYearPickerDialog(
        private val context: Context,
        year: Int?,
        private val yearCallback: IntCallback
) {

    @BindView(R.id.dbd_negative)
    lateinit var negative: TextView

    @BindView(R.id.dbd_positive)
    lateinit var positive: TextView

    @BindView(R.id.dbd_year_picker)
    lateinit var yearPicker: NumberPicker

    private var alertDialog: MaterialDialog = MaterialDialog.Builder(context)
            .backgroundColorAttr(R.attr.colorLightBackground)
            .customView(R.layout.dialog_year_picker, false)
            .cancelable(false)
            .build()

    init {
        val view = alertDialog.customView!!
        ButterKnife.bind(this, view)

        initYearPicker(year)

        positive.setOnClickListener {
            // Only the year reaches the callback, as a plain Int such as 2015.
            val selectedYear = yearPicker.value
            yearCallback.onSelected(selectedYear)
            hideDialog()
        }

        negative.setOnClickListener {
            hideDialog()
        }
    }

    private fun initYearPicker(year: Int?) {
        val maximumDate = Calendar.getInstance()
        // In 2024 the wheel runs from 2006 to 2024 inclusive.
        val minimumYear = maximumDate.get(Calendar.YEAR) - 18
        val maximumYear = maximumDate.get(Calendar.YEAR)

        // Stops the wheel from wrapping from the last year back to the first.
        yearPicker.wrapSelectorWheel = false
        yearPicker.minValue = minimumYear
        yearPicker.maxValue = maximumYear
        // A null year starts the wheel on the current year.
        yearPicker.value = year ?: maximumYear
    }

    fun hideDialog() = alertDialog.hide()

    fun showDialog() = alertDialog.show()

}
