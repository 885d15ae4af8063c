/*
 * Turns epoch-millisecond timestamps into display text in the device's time zone and default
 * locale.
 */
package app.navigation

import android.content.Context
import by.st.a100.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateFormatter {

    fun formatDateTime(timestamp: Long): String {
        val sdf = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
        return sdf.format(Date(timestamp))
    }

    fun formatMonthYear(context: Context?, timestamp: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        // The array is indexed by the zero-based Calendar.MONTH, so it needs twelve entries; with
        // a null context the month part becomes the text null before the year.
        val months = context?.resources?.getStringArray(R.array.month)
        val monthYear = StringBuilder()
                .append(months?.get(calendar.get(Calendar.MONTH)))
                .append(' ')
                .append(calendar.get(Calendar.YEAR))
        return monthYear.toString()
    }
}
