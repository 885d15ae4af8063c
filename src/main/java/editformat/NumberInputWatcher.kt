package editformat

import android.widget.EditText
import app.input.DecimalInputWatcher

class NumberInputWatcher(editText: EditText) : DecimalInputWatcher(editText, 3, 1) {
    // Input starting with a zero, a sign or a separator is discarded
    override fun transformInput(value: String): String {
        return if (value.startsWith("0") || value.startsWith("-") || value.startsWith(".") || value.startsWith(",")) "" else value
    }

    override fun computeValue(value: Double): Double {
        return if (value <= MAX_VALUE) value else MAX_VALUE.toDouble()
    }

    companion object {
        private const val MAX_VALUE = 900
    }
}
