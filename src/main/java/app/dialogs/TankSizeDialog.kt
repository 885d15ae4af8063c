/*
 * Lets the user edit a tank size and save it through ProfileService.setTankVolume. Empty input
 * sets a field error; otherwise a loading dialog shows while the request runs on the io scheduler,
 * and results come back on the main thread. An empty response message means success: the size goes
 * to PreferenceStore, both dialogs close and the callback receives the new value. A non-empty
 * message becomes a toast and a failure becomes an error dialog, and the edit dialog stays open in
 * both cases. The field gets a NumberInputWatcher before its initial text is set.
 */
package app.dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.settings.PreferenceStore
import app.util.createLoadingDialog
import app.util.createErrorDialog
import app.util3.showKeyboard
import by.st.a100.R
import by.st.a100.beans.common.StatusResponse
import by.st.a100.network.services.ProfileService
import com.afollestad.materialdialogs.MaterialDialog
import com.rengwuxian.materialedittext.MaterialEditText
import editformat.NumberInputWatcher
import error.getErrorMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@SuppressLint("InflateParams")
class TankSizeDialog(context: Context, tankSize: Double, callback: (Double) -> Unit) {
    /**
     * Initialized at its declaration, which runs before the init block because Kotlin runs
     * property initializers and init blocks in source order.
     */
    private val loadingDialog = MaterialDialog.Builder(context).createLoadingDialog()
    private val dialog: MaterialDialog

    fun show() {
        dialog.show()
    }

    private fun openEditor(text: MaterialEditText, view: View) {
        text.showKeyboard()
    }

    private fun onCancelClick(view: View) {
        dialog.dismiss()
    }

    private fun onConfirmClick(text: MaterialEditText, context: Context, callback: (Double) -> Unit, view: View) {
        if (text.text.toString().length == 0) {
            text.setError(context.getString(R.string.error_enter_tank_size))
        } else {
            loadingDialog.show()
            val input: String = text.text.toString().replace(",", ".")
            val newSize: Double = input.toDouble()


            // observeOn puts both handlers on the main thread, where they dismiss dialogs and show
            // toasts.
            ProfileService.createProfileService().setTankVolume(newSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response -> onSaveResponse(newSize, callback, context, response) }, {
                  error -> onSaveError(context, error)
                })
        }
    }

    private fun onSaveResponse(
        newSize: Double,
        callback: (Double) -> Unit,
        context: Context,
        response: StatusResponse
    ) {
        // Success is judged only by an empty message; on any other message the edit dialog stays
        // open so the user can change the value.
        if (response.message == "") {
            PreferenceStore.tankSize = newSize
            dialog.dismiss()
            loadingDialog.dismiss()
            callback(newSize)
        } else {
            loadingDialog.dismiss()
            Toast.makeText(context, response.message, Toast.LENGTH_LONG).show()
        }

    }

    private fun onSaveError(context: Context, error: Throwable) {
        loadingDialog.dismiss()
        MaterialDialog.Builder(context)
            .createErrorDialog(error.getErrorMessage(context), null).show()
    }

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_tank_size, null, false)
        val builder = MaterialDialog.Builder(context)
        builder.backgroundColorAttr(R.attr.colorLightBackground)
        builder.customView(contentView, false)
        builder.cancelable(false)
        dialog = builder.build()
        val text: MaterialEditText = contentView.findViewById(R.id.dts_tank_size_edit)
        // The watcher is attached before setText, so the initial value, e.g. 60.0 from
        // Double.toString, already passes through it.
        text.addTextChangedListener(NumberInputWatcher(text))
        text.setText(tankSize.toString())
        val tankSizeView: LinearLayout = contentView.findViewById(R.id.dts_tank_size)
        tankSizeView.setOnClickListener { v ->  this.openEditor(text, v) }
        val cancelButton: TextView = contentView.findViewById(R.id.dts_negative)
        cancelButton.setOnClickListener { v ->this.onCancelClick(v) }
        val saveButton: TextView = contentView.findViewById(R.id.dts_positive)
        saveButton.setOnClickListener { v -> this.onConfirmClick(text, context, callback, v) }
    }
}
