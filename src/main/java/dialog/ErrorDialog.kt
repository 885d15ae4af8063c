package dialog

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import by.st.a100.R

/**
 * The message with an OK button; the caller shows it.
 */
fun buildErrorDialog(builder: AlertDialog.Builder, message: String, listener: DialogInterface.OnClickListener?): AlertDialog.Builder =
    builder.setMessage(message).setPositiveButton(R.string.dialog_ok, listener)
