package editformat

import android.widget.EditText
import app.input.DecimalInputWatcher

class MaxDecimalFormatter(editText: EditText, mode: Int, maxAdditionalMultiplier: Double) : DecimalInputWatcher(editText, 4, 2) {
    private val mode: Int
    private val maxAdditionalMultiplier: Double

    // Mode 0 caps the value at MAX_VALUE, any other mode at MAX_VALUE scaled by the multiplier
    override fun computeValue(value: Double): Double {
        var value = value
        if (mode == 0) {
            value = if (value <= MAX_VALUE) value else MAX_VALUE.toDouble()
        } else {
            value = if (value <= MAX_VALUE * maxAdditionalMultiplier) value else MAX_VALUE * maxAdditionalMultiplier
        }
        return value
    }

    init {
        this.mode = mode
        this.maxAdditionalMultiplier = maxAdditionalMultiplier
    }

    companion object {
        private const val MAX_VALUE = 900
    }
}
