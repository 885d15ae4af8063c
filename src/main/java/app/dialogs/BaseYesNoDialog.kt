/*
 * Shows a two-button confirmation dialog built from a custom layout inside a MaterialDialog. The
 * title, message and both button labels come from string resources. All wiring happens in the
 * constructor, so only show() is needed afterwards. Each button first dismisses the dialog and
 * then reports the choice to the ConfirmListener: onConfirm for the positive button, onCancel for
 * the negative one.
 */
package app.dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import by.st.a100.R
import com.afollestad.materialdialogs.MaterialDialog

@SuppressLint("InflateParams")
open class BaseYesNoDialog(
    context: Context,
    @StringRes title: Int,
    @StringRes message: Int,
    @StringRes positiveText: Int,
    @StringRes negativeText: Int,
    cancelable: Boolean,
    listener: ConfirmListener
) {
    /**
     * Built once in init and reused; show() and both click handlers act on this same instance.
     */
    private val dialog: MaterialDialog

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_yes_no, null, false)
        val builder = MaterialDialog.Builder(context)
        builder.backgroundColorAttr(R.attr.colorLightBackground)
        // The false argument keeps MaterialDialog from wrapping the custom view in its own scroll
        // view.
        builder.customView(contentView, false)
        builder.cancelable(cancelable)
        dialog = builder.build()
        val titleText = contentView.findViewById<TextView>(R.id.dyn_title)
        titleText.setText(context.getString(title))
        val messageText = contentView.findViewById<TextView>(R.id.dyn_text)
        messageText.setText(context.getString(message))
        val positiveButton = contentView.findViewById<TextView>(R.id.dyn_positive)
        positiveButton.setText(context.getString(positiveText))
        positiveButton.setOnClickListener{
            v -> this.onPositiveClick(listener, v)
        }
        val negativeButton = contentView.findViewById<TextView>(R.id.dyn_negative)
        negativeButton.setText(context.getString(negativeText))
        negativeButton.setOnClickListener{
            v -> this.onNegativeClick(listener, v)
        }
    }

    /**
     * Dismisses before calling onConfirm, so the dialog is already closing when the listener runs.
     */
    private fun onPositiveClick(listener: ConfirmListener, view: View) {
        dialog.dismiss()
        listener.onConfirm()
    }

    private fun onNegativeClick(listener: ConfirmListener, view: View) {
        dialog.dismiss()
        listener.onCancel()
    }

    fun show() {
        dialog.show()
    }
}
