package app.util

import android.util.Patterns
import by.st.a100.R
import com.afollestad.materialdialogs.MaterialDialog

/**
 * A spinner with the wait message that the user can't cancel.
 */
fun MaterialDialog.Builder.createLoadingDialog(): MaterialDialog =
    content(R.string.dialog_wait).progress(true, 0).cancelable(false).build()

/**
 * The caller shows the dialog; callback, when given, runs on OK.
 */
fun MaterialDialog.Builder.createErrorDialog(message: String, callback: MaterialDialog.SingleButtonCallback?): MaterialDialog =
    content(message).positiveText(R.string.dialog_ok).apply { callback?.let { onPositive(it) } }.build()

fun String.isValidEmail() = Patterns.EMAIL_ADDRESS.matcher(this).matches()
