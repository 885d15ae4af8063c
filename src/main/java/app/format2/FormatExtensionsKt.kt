package app.format2

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The receiver is epoch millis, rendered in the default locale and time zone. A new formatter per
 * call avoids sharing SimpleDateFormat, which is not thread-safe.
 */
fun Long.formatDate(format: String): String =
    SimpleDateFormat(format, Locale.getDefault()).format(Date(this))

fun Calendar.formatCalendar(format: String): String =
    SimpleDateFormat(format, Locale.getDefault()).format(time)

/**
 * With "#,##0.00", 1234567.5 gives "1 234 567,50".
 */
fun Double.formatDouble(
    format: String = "",
    decimalSeparator: Char = ',',
    groupingSeparator: Char = ' '
): String = DecimalFormatSymbols.getInstance().let { decimalFormatSymbols ->
    decimalFormatSymbols.decimalSeparator = decimalSeparator
    decimalFormatSymbols.groupingSeparator = groupingSeparator
    DecimalFormat(format, decimalFormatSymbols).format(this)
}

/**
 * Same separators as formatDouble.
 */
fun Float.formatFloat(
    format: String = "",
    decimalSeparator: Char = ',',
    groupingSeparator: Char = ' '
): String = DecimalFormatSymbols.getInstance().let { decimalFormatSymbols ->
    decimalFormatSymbols.decimalSeparator = decimalSeparator
    decimalFormatSymbols.groupingSeparator = groupingSeparator
    DecimalFormat(format, decimalFormatSymbols).format(this)
}
