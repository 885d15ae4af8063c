/*
 * Rewrites an EditText's contents after every edit into a bounded decimal number, shown with a
 * comma as the decimal separator. afterTextChanged passes the text through transformInput, strips
 * spaces, turns commas into dots and parses the result. It then lets computeValue adjust the
 * number, caps the digits and formats the text back. Unparsable text reverts to the text captured
 * in beforeTextChanged. Every rewrite goes through setTextSilently so the watcher's own setText
 * does not recurse. Subclasses supply computeValue and may override transformInput and
 * onValueChanged.
 */
package app.input

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.format2.formatDouble

abstract class DecimalInputWatcher(
    private val editText: EditText,
    private val maxIntegerDigits: Int,
    private val maxDecimalDigits: Int,
) : TextWatcher {
    /**
     * Text as it was before the current edit; refreshed by beforeTextChanged on every change.
     */
    private var lastText = editText.text.toString()

    override fun afterTextChanged(s: Editable) {
        val transformed = transformInput(s.toString())
        if (transformed.isBlank()) {
            setTextSilently("")
            return
        }

        val normalized = normalizeNumber(transformed)
        // Input that is not a number brings back the text from before the change
        val value = normalized.toDoubleOrNull() ?: run {
            setTextSilently(lastText)
            return
        }

        val computed = computeValue(value)
        // When computeValue leaves the number unchanged, the user's own digits are kept, so 12,50
        // stays 12.50 instead of becoming 12.5.
        val canonical =
            if (computed == value) normalizeNumber(transformed) else computed.toString()

        val limited = limitDigits(canonical)
        setTextSilently(formatNumber(limited))
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        lastText = s.toString()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // no-op
    }

    protected open fun transformInput(value: String): String = value

    protected abstract fun computeValue(value: Double): Double

    protected open fun onValueChanged(value: String) {
    }

    // Replaces the text without triggering this watcher again
    private fun setTextSilently(value: String) {
        editText.removeTextChangedListener(this)
        editText.setText(value)
        editText.setSelection(editText.text.length)
        onValueChanged(value)
        editText.addTextChangedListener(this)
    }

    private fun normalizeNumber(value: String): String {
        return value.replace(" ", "").replace(",", ".")
    }

    /**
     * With 3 integer and 2 decimal digits, 1234.5 becomes 999.99 and 12.345 becomes 12.34; extra
     * decimals are cut, not rounded.
     */
    private fun limitDigits(value: String): String {
        val parts = value.split(*charArrayOf('.'))

        if (parts[0].length > maxIntegerDigits) {
            return buildString {
                append("9".repeat(maxIntegerDigits))
                append(".")
                append("9".repeat(maxDecimalDigits))
            }
        }

        if (parts.size > 1 && parts[1].length > maxDecimalDigits) {
            return parts[0] + "." + parts[1].substring(0, maxDecimalDigits)
        }

        return value
    }

    private fun formatNumber(value: String): String {
        val parts = value.split(*charArrayOf('.'))
        // An empty integer part, as in .5, is shown as 0, so the field reads 0,5.
        val integerPart = if (parts[0] != "") formatDouble(parts[0].toDouble(), "", ',', ' ') else "0"
        var formatted = ""
        // A trailing dot such as 12. splits into 12 and an empty part, so the text keeps its
        // trailing comma and the user can go on typing decimals.
        when (parts.size) {
            1 -> formatted = integerPart
            2 -> formatted = integerPart + "," + parts[1]
        }
        return formatted
    }
}
