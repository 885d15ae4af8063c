package editformat

import android.widget.EditText
import com.redmadrobot.inputmask.MaskedTextChangedListener

// Passes the unmasked text to the callback on every change
class CallbackTextWatcher(field: EditText, private val callback: (text: String) -> Unit)
    : MaskedTextChangedListener("+{375} ([00]) [000]-[00]-[00]", true, field, null, object : MaskedTextChangedListener.ValueListener {
    override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
        callback(extractedValue)
    }
})
