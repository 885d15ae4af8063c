/*
 * Shows a dialog that explains an SSL failure, can offer the failing URL for copying, and reports
 * when it is closed. The constructor builds the whole dialog in init: it inflates the layout,
 * builds the MaterialDialog, picks the message text from the SslErrorType and wires the click
 * handlers. show and dismiss only delegate to that dialog. The close button dismisses the dialog
 * first and then calls CloseListener.onClose.
 */
package app.dialogs

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import by.st.a100.R
import com.afollestad.materialdialogs.MaterialDialog

class SslErrorDialog(
        private val context: Context,
        private val sslError: SslErrorType,
        private val url: String?,
        private val listener: CloseListener
) {
    private val dialog: MaterialDialog

    init {
        val mainView = LayoutInflater.from(context).inflate(R.layout.dialog_ssl_error,
                null, false);

        // Builds the dialog around the inflated layout
        val dialogBuilder = MaterialDialog.Builder(context)
        dialogBuilder.backgroundColorAttr(R.attr.colorLightBackground)
        dialogBuilder.customView(mainView, false)
        // Back presses and outside taps cannot close it, so onClose is reached only through the
        // close button.
        dialogBuilder.cancelable(false)
        dialog = dialogBuilder.build()

        val textView = mainView.findViewById<TextView>(R.id.dse_text)

        when (sslError) {
            SslErrorType.INVALID -> textView.text =
                    context.getString(R.string.dialog_ssl_error_invalid_text)

            SslErrorType.TLS_NOT_SUPPORTED -> textView.text =
                    context.getString(R.string.dialog_ssl_error_tls_is_not_supported_text)

            SslErrorType.UNTRUSTED -> textView.text =
                    context.getString(R.string.dialog_ssl_error_untrusted_text)
        }

        // With a URL, the field shows it and takes focus and the copy link appears. With null,
        // both views are hidden, so copyUrlToClipboard is wired only when url is non-null.
        if (url != null) {
            val urlEditText = mainView.findViewById<EditText>(R.id.dse_url)
            urlEditText.visibility = View.VISIBLE
            urlEditText.setText(url)
            urlEditText.requestFocus()

            val copyTextView = mainView.findViewById<TextView>(R.id.dse_copy)
            copyTextView.visibility = View.VISIBLE
            copyTextView.setOnClickListener(View.OnClickListener(function = this::copyUrlToClipboard))

        } else {
            mainView.findViewById<EditText>(R.id.dse_url).visibility = View.GONE
            mainView.findViewById<TextView>(R.id.dse_copy).visibility = View.GONE
        }

        mainView.findViewById<TextView>(R.id.dse_close).setOnClickListener(View.OnClickListener(function = this::onCloseClicked))
    }

    private fun copyUrlToClipboard(view: View) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val uri = Uri.parse(url)

        val clip = ClipData.newUri(context.contentResolver, "URI", uri)
        clipboard.primaryClip = clip

        Toast.makeText(context, R.string.dialog_ssl_error_copy_message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The dialog is dismissed before the listener is notified, so the listener sees it already
     * closed.
     */
    private fun onCloseClicked(view: View) {
        dismiss()
        listener.onClose()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun show() {
        dialog.show()
    }
}
