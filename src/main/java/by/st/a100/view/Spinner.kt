package by.st.a100.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner

class Spinner(context: Context, attrs: AttributeSet) : AppCompatSpinner(context, attrs), AdapterView.OnItemSelectedListener {

    private var delegateListener: AdapterView.OnItemSelectedListener? = null
    private var callbackEnabled = true

    init {
        // Registered through super, because this class's override only stores the caller's
        // listener.
        super.setOnItemSelectedListener(this)
    }

    override fun onItemSelected(parent: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
        // The one selection event that setSelectionWithoutCallback causes is dropped.
        // onNothingSelected always passes through.
        if (callbackEnabled) {
            delegateListener?.onItemSelected(parent, selectedItemView, position, id)
        } else {
            callbackEnabled = true
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        delegateListener?.onNothingSelected(parent)
    }

    /**
     * Keeps the caller's listener as a delegate; the spinner itself stays the registered listener.
     */
    override fun setOnItemSelectedListener(listener: AdapterView.OnItemSelectedListener?) {
        delegateListener = listener
    }

    /**
     * The callback stays off until the selection's one event, which may come at once or on a later
     * layout pass; the position already selected is left alone.
     */
    fun setSelectionWithoutCallback(position: Int) {
        if (position == selectedItemPosition) return
        callbackEnabled = false
        setSelection(position)
    }
}
