/*
 * Receives the four outcomes that FingerprintAuthenticator forwards, each with its context.
 * onError is not called after cancellation.
 */
package fingerprint

import android.content.Context
import android.hardware.fingerprint.FingerprintManager

interface FingerprintCallback {

    fun onError(context: Context, errString: CharSequence?)

    fun onSucceeded(context: Context, result: FingerprintManager.AuthenticationResult?)

    fun onHelp(context: Context, helpString: CharSequence?)

    fun onFailed(context: Context)

}
