/*
 * Lets the user edit an email and save it through ProfileService, showing a loading dialog while
 * the request runs. Saving with empty text sets a field error and sends nothing; otherwise
 * setEmail runs on the io scheduler and its result returns on the main thread. An empty response
 * message counts as success: the email is written to PreferenceStore, both dialogs close and the
 * callback receives the email. A non-empty message appears as a toast, and a failed request as an
 * error dialog; in both cases the edit dialog stays open for another try.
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
import error.getErrorMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@SuppressLint("InflateParams")
class EmailDialog(context: Context, currentValue: String, callback: (String) -> Unit) {
    /**
     * Created up front so onSaveClick can show it and every outcome path can dismiss it.
     */
    private val loadingDialog: MaterialDialog
    private val dialog: MaterialDialog

    init {
        this.loadingDialog = MaterialDialog.Builder(context).createLoadingDialog()
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_email, null, false)
        val builder = MaterialDialog.Builder(context)
        builder.backgroundColorAttr(R.attr.colorLightBackground)
        builder.customView(contentView, false)
        builder.cancelable(false)
        dialog = builder.build()
        val text: MaterialEditText = contentView.findViewById(R.id.dts_tank_size_edit)
        text.setText(currentValue)
        val emailRow: LinearLayout = contentView.findViewById(R.id.dts_tank_size)
        // Tapping anywhere on the row opens the keyboard for the field.
        emailRow.setOnClickListener {
            v ->this.openEditor(text, v)
        }
        val cancelButton: TextView = contentView.findViewById(R.id.dts_negative)
        cancelButton.setOnClickListener {
            v -> this.onCancelClick(v)
        }
        val saveButton: TextView = contentView.findViewById(R.id.dts_positive)
        saveButton.setOnClickListener {
            v -> this.onSaveClick(text, context, callback, v)
        }
    }

    private fun openEditor(text: MaterialEditText, view: View) {
        text.showKeyboard()
    }

    private fun onCancelClick(view: View) {
        this.dialog.dismiss()
    }

    private fun onSaveClick(text: MaterialEditText, context: Context, callback: (String) -> Unit, view: View) {
        // Only null or empty text is rejected here; any non-empty text, well-formed or not, is
        // sent to the server.
        if (!text.text.isNullOrEmpty()) {
            this.loadingDialog.show()
            val email: String = text.text.toString()
            val request = ProfileService.createProfileService()
                .setEmail(email)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

            // observeOn delivers both outcomes on the main thread, so the handlers can dismiss
            // dialogs and show toasts directly.
            request.subscribe({ response ->
                onSaveResponse(email, callback, context, response)
            }, { error ->
                onSaveError(context, error)
            })
        } else {
            text.setError(context.getString(R.string.error_enter_email))
        }
    }

    private fun onSaveResponse(
        email: String,
        callback: (String) -> Unit,
        context: Context,
        response: StatusResponse
    ) {
        // Success is judged only by an empty message; on any other message the edit dialog stays
        // open with the typed value.
        if (response.message == "") {
            PreferenceStore.email = email
            dialog.dismiss()
            loadingDialog.dismiss()
            callback(email)
        } else {
            loadingDialog.dismiss()
            Toast.makeText(context, response.message, Toast.LENGTH_LONG).show()
        }
    }

    private fun onSaveError(context: Context, error: Throwable) {
        this.loadingDialog.dismiss()
        MaterialDialog.Builder(context).createErrorDialog(error.getErrorMessage(context), null).show()
    }

    fun show() {
        dialog.show()
    }
}
