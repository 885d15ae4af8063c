/*
 * Extends DecimalInputWatcher for an EditText and overrides computeValue to clamp the parsed
 * number to an upper bound, chosen by mode and fuelPrice, which are fixed at construction.
 */
package editformat

import android.widget.EditText
import app.input.DecimalInputWatcher

class MaxDecimalFormatter(editText: EditText, mode: Int, fuelPrice: Double) : DecimalInputWatcher(editText, 4, 2) {
    private val mode: Int
    private val fuelPrice: Double

    // Mode 0 caps the value at MAX_VALUE, any other mode at MAX_VALUE scaled by the multiplier
    override fun computeValue(value: Double): Double {
        var value = value
        if (mode == 0) {
            value = if (value <= MAX_VALUE) value else MAX_VALUE.toDouble()
        } else {
            // Example: a fuelPrice of 2.5 gives a cap of 2250.0, so 3000 becomes 2250.0 and 2000
            // is kept.
            value = if (value <= MAX_VALUE * fuelPrice) value else MAX_VALUE * fuelPrice
        }
        return value
    }

    init {
        this.mode = mode
        this.fuelPrice = fuelPrice
    }

    companion object {
        private const val MAX_VALUE = 900
    }
}
