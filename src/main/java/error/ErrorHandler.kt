package error

import app.analytics.AnalyticsTracker
import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import by.st.a100.A100Application
import by.st.a100.exceptions.NetworkException
import dialog.buildErrorDialog
import retrofit2.HttpException

/**
 * Centralized error handling for views.
 *
 *
 * For network exceptions the following rules are used:
 * 1) Session invalid exception - session lost message shown and relogin is started.
 * 2) Loyal card exceptions - error message is show in Toast.
 * 3) Everything else - error message shown in AlertDialog.
 */
object ErrorHandler {

    fun handle(context: Context, ex: Throwable) {
        // Every error is logged before any message is built or shown.
        AnalyticsTracker.logException(ex)
        // Built once and reused by whichever branch below runs.
        val errorMessage = ex.getErrorMessage(context)
        if (ex is HttpException) {
            // Wrapped as NetworkException to branch on its errorCode: session loss matches
            // exactly, loyal card codes match by prefix.
            val e = NetworkException(ex)
            when {
                // Cancel current operation and go back to login screen
                NetworkException.SESSION_INVALID_ERROR_CODE == e.errorCode -> A100Application.requireInstance().redirectToLogin(errorMessage)
                // For loyal card errors just show message to the user and continue as usual
                e.errorCode.startsWith("LOYAL_CARD_") -> showToastMessage(context, errorMessage)
                // Everything else is shown to the user
                else -> showErrorDialog(context, errorMessage)
            }
        } else {
            // Non-HTTP errors, including timeouts and IO failures, always get a dialog.
            showErrorDialog(context, errorMessage)
        }
    }

    fun showErrorDialog(context: Context, message: String) {
        buildErrorDialog(AlertDialog.Builder(context), message, null)
                .show()
    }

    fun showToast(context: Context, @StringRes messageId: Int) {
        Toast.makeText(context, messageId, Toast.LENGTH_LONG).show()
    }

    fun showToastMessage(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
