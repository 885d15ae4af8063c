/*
 * Turns phones, money, dates, distances, volumes and card data into display strings, mostly
 * through string resources. Several Fragment extensions just forward to the Context version
 * through context!!, which throws if the fragment is not attached. The top-level overloads take
 * resources from A100Application.requireInstance(), so they work without a fragment.
 */
package app.format

import android.content.Context
import androidx.fragment.app.Fragment
import app.format2.formatDate
import app.format2.formatDouble
import app.format2.formatFloat
import app.cards.payment.maskCardNumber
import by.st.a100.A100Application
import by.st.a100.R

fun Fragment.normalizePhone(value: String): String {
    // Splitting on '+', space and '-' and joining with nothing removes those characters, so "+375
    // 29-123-45-67" becomes "375291234567".
    return value.splitToSequence('+', ' ', '-').joinToString("")
}

fun Fragment.formatBelarusPhone(value: String): String {
    val pattern = "(375)(29|33|44|25)([0-9]{3})([0-9]{2})([0-9]{2})"
    // After normalizing, "375291234567" becomes "+375 (29) 123-45-67". Only the operator codes 29,
    // 33, 44 and 25 match, and text with no match comes back normalized but unformatted.
    return normalizePhone(value).replace(Regex(pattern), "+$1 ($2) $3-$4-$5")
}

fun Context.formatCurrencyByn(amount: Double): String {
    val formattedAmount = formatDouble(amount, "0.00")
    return getString(R.string.format_currency_byn, formattedAmount)
}

fun Fragment.formatCurrencyByn(amount: Double): String {
    return context!!.formatCurrencyByn(amount)
}

fun Fragment.formatRefillChequeNumber(value: String): String {
    return getString(R.string.format_refill_cheque_number, value)
}

fun Context.formatDateTime(timestamp: Long): String {
    return formatDate(timestamp, getString(R.string.format_date_time))
}

fun Fragment.formatDateTime(timestamp: Long): String {
    return context!!.formatDateTime(timestamp)
}

fun Context.formatDistance(meters: Float): String {
    // Below 1000 meters the value is shown in meters; 1500f takes the kilometer branch and is
    // formatted as 1.5 with pattern "0.00".
    return if (meters < 1000f) {
        getString(R.string.format_distance_meter, formatFloat(meters, "##0"))
    } else {
        getString(R.string.format_distance_kilometer, formatFloat(meters / 1000, "0.00"))
    }
}

fun Fragment.trimFuelType(berlioFuelType: String): String {
    return berlioFuelType.trim()
}

/**
 * This overload uses one decimal place, while the Context overload and formatVolumeLiterTwoDecimals use up
 * to two.
 */
fun Fragment.formatVolumeLiter(liters: Double): String {
    return getString(R.string.format_volume_liter, formatDouble(liters, "0.#"))
}

fun Context.formatVolumeLiter(liters: Double): String {
    return getString(R.string.format_volume_liter, formatDouble(liters, "0.##"))
}

fun Fragment.formatVolumeLiterTwoDecimals(liters: Double): String {
    return context!!.formatVolumeLiter(liters)
}

fun Fragment.formatNorviTec(norviTec: String?): String {
    // A null value shows the missing-loyalty-card text instead.
    return norviTec ?: getString(R.string.format_loyal_card_missing)
}

fun Context.formatNotificationDateTime(timestamp: Long): String {
    return formatDate(timestamp, getString(R.string.format_notification_date_time))
}

fun Fragment.formatNumber(value: Any): String {
    return getString(R.string.format_number, value)
}

fun Fragment.formatPaymentCardName(pan6x4: String, cardName: String? = null): String {
    // isNullOrBlank sends an empty or whitespace-only card name down the single-argument format,
    // which shows only the masked number.
    return if (cardName.isNullOrBlank()) {
        getString(R.string.format_payment_card_name_1, this.formatMaskedPan(pan6x4))
    } else {
        getString(R.string.format_payment_card_name_2, cardName, this.formatMaskedPan(pan6x4))
    }
}

/**
 * Makes the same choice as the Fragment version, but reads resources from the application
 * instance.
 */
fun formatPaymentCardName(pan6x4: String, cardName: String?): String {
    return if (cardName.isNullOrBlank()) {
        A100Application.requireInstance().getString(R.string.format_payment_card_name_1, formatMaskedPan(pan6x4))
    } else {
        A100Application.requireInstance().getString(R.string.format_payment_card_name_2, cardName, formatMaskedPan(pan6x4))
    }
}

fun Fragment.formatMaskedPan(pan6x4: String): String {
    return pan6x4.maskCardNumber()
}

fun formatMaskedPan(pan6x4: String): String {
    return pan6x4.maskCardNumber()
}

fun Fragment.formatTotalPerLiter(amount: Double, total: Double, liters: Double): String {
    // Both per-liter prices divide by liters; for example, amount 30, total 27 and liters 10 give
    // 3 and 2.7. With liters 0, Double division yields infinity or NaN instead of throwing.
    val priceText = getString(
        R.string.format_total_amount_per_liter,
        formatDouble(amount / liters, "0.00"),
        formatDouble(total / liters, "0.00")
    )
    // The combined per-liter text is placed into the currency format a second time as a whole.
    return getString(R.string.format_currency_byn, priceText)
}
