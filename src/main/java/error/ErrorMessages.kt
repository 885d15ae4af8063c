/*
 * Turns a throwable into a user-facing message. HTTP errors use the server's description, except
 * the session-invalid code, which gets a localized string. Timeouts are checked before the broader
 * IOException they extend, so they keep their own string. Anything else uses its localized message
 * or the unknown-error text. asNetworkException wraps only HTTP errors and returns null otherwise.
 */
package error

import android.content.Context
import by.st.a100.R
import by.st.a100.exceptions.NetworkException
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException

fun Throwable.getErrorMessage(context: Context): String {
    return when (this) {
        is HttpException -> {
            val networkError = NetworkException(this)
            if (NetworkException.SESSION_INVALID_ERROR_CODE == networkError.errorCode) {
                context.getString(R.string.error_session_invalid)
            } else {
                networkError.errorDescription
            }
        }
        is SocketTimeoutException -> context.getString(R.string.error_socket_timeout_exception)
        is IOException -> context.getString(R.string.error_io_exception)
        else -> localizedMessage
                ?: NetworkException.UNKNOWN_ERROR
    }
}

fun Throwable.asNetworkException(): NetworkException? {
    var networkException: NetworkException? = null
    if (this is HttpException) {
        networkException = NetworkException(this)
    }
    return networkException
}
