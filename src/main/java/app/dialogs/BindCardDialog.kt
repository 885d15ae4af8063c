/*
 * Shows a non-cancelable dialog from the bind-card layout with two buttons. The negative button
 * only closes it; the positive button closes it and then runs positiveCallback. The dialog is
 * built in the constructor and displayed by show().
 */
package app.dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import by.st.a100.R
import com.afollestad.materialdialogs.MaterialDialog

@SuppressLint("InflateParams")
class BindCardDialog(private val context: Context, positiveCallback: () -> Unit) {
    private val dialog: MaterialDialog

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bind_card, null, false)
        val builder = MaterialDialog.Builder(context)
        builder.backgroundColorAttr(R.attr.colorLightBackground)
        builder.customView(contentView, false)
        // Not cancelable, so only the two buttons close it; back press and taps outside do
        // nothing.
        builder.cancelable(false)
        dialog = builder.build()
        val negativeText: TextView = contentView.findViewById(R.id.dbc_negative)
        negativeText.setOnClickListener {
            v -> this.onCancelClick(v)
        }
        val saveText: TextView = contentView.findViewById(R.id.dbc_positive)
        saveText.setOnClickListener {
            v -> this.onConfirmClick(positiveCallback, v)
        }
    }

    private fun onCancelClick(view: View) {
        dialog.dismiss()
    }

    /**
     * Dismisses first, then invokes the callback; no value is passed back to the caller.
     */
    private fun onConfirmClick(positiveCallback: () -> Unit, v: View) {
        dialog.dismiss()
        positiveCallback()
    }

    fun show() {
        dialog.show()
    }
}
