/*
 * Stand-in for input-mask-android's MaskedTextChangedListener (not served here): a TextWatcher that
 * formats the field's text by the mask and reports the extracted value. It hands on to the app's own
 * mask states (app.parser.Compiler builds them, mask.* carries text and results).
 */
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.parser.Compiler
import app.parser.EndOfLineNode
import mask.CaretString
import mask.CaretString.CaretGravity

open class MaskedTextChangedListener(
    format: String,
    private val autocomplete: Boolean,
    private val field: EditText,
    private val listener: TextWatcher?,
    private val valueListener: ValueListener?
) : TextWatcher {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    private val mask = Compiler.compile(format)
    private var caretPosition = 0
    private var inserted = false
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (!formatting) listener?.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        caretPosition = start + count
        inserted = count > 0
        if (!formatting) listener?.onTextChanged(s, start, before, count)
    }

    override fun afterTextChanged(edit: Editable) {
        if (formatting) return
        // Only typed or pasted text is autocompleted, so deleting a fixed character works.
        val input = CaretString(edit.toString(), caretPosition,
                if (inserted) CaretGravity.Forward(autocomplete) else CaretGravity.Backward(true))
        val formatted = StringBuilder()
        val value = StringBuilder()
        var state = mask
        var caret = 0
        var index = 0
        while (true) {
            val typed = index < input.string.length
            // Past the input, autocomplete adds the fixed characters that come next.
            val result = if (typed) state.accept(input.string[index])
                         else if (input.caretGravity.isForward) state.getResult() else null
            if (result != null) {
                result.character?.let { formatted.append(it) }
                result.overwrite?.let { value.append(it) }
                if (result.isMoved) index++
                state = result.state
            } else if (typed) {
                index++ // a refused character is dropped
            } else {
                break
            }
            if (index <= input.caretPosition) caret = formatted.length
        }
        var rest = state
        while (true) rest = rest.getResult()?.state ?: break
        formatting = true
        field.setText(formatted)
        field.setSelection(caret)
        formatting = false
        valueListener?.onTextChanged(rest is EndOfLineNode, value.toString(), formatted.toString())
        listener?.afterTextChanged(edit)
    }
}
