/*
 * Builds text from timestamps, calendars and numbers. Each call creates its own date formatter, or
 * its own decimal formatter with the caller's separators, so no formatter is shared between calls.
 */
package app.format2

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The timestamp is epoch millis, rendered in the default locale and time zone. A new formatter per
 * call avoids sharing SimpleDateFormat, which is not thread-safe.
 */
fun formatDate(timestamp: Long, format: String): String =
    SimpleDateFormat(format, Locale.getDefault()).format(Date(timestamp))

/**
 * The calendar's instant is rendered in the default time zone, not in the calendar's own zone.
 */
fun Calendar.formatCalendar(format: String): String =
    SimpleDateFormat(format, Locale.getDefault()).format(time)

fun formatDouble(
    value: Double,
    format: String = "",
    decimalSeparator: Char = ',',
    groupingSeparator: Char = ' '
): String = DecimalFormatSymbols.getInstance().let { decimalFormatSymbols ->
    decimalFormatSymbols.decimalSeparator = decimalSeparator
    // The other symbols come from the default locale, and only the two separators are replaced:
    // with the pattern "#,##0.00", 1234567.891 becomes "1 234 567,89".
    decimalFormatSymbols.groupingSeparator = groupingSeparator
    DecimalFormat(format, decimalFormatSymbols).format(value)
}

fun formatFloat(
    value: Float,
    format: String = "",
    decimalSeparator: Char = ',',
    groupingSeparator: Char = ' '
): String = DecimalFormatSymbols.getInstance().let { decimalFormatSymbols ->
    decimalFormatSymbols.decimalSeparator = decimalSeparator
    decimalFormatSymbols.groupingSeparator = groupingSeparator
    // The float is widened to double before formatting, so 0.1f is formatted as
    // 0.10000000149011612, which the pattern "0.00" renders as "0,10".
    DecimalFormat(format, decimalFormatSymbols).format(value)
}
