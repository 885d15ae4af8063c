/*
 * Runs one fingerprint authentication session and passes each system result on to a
 * FingerprintCallback, along with the stored context. start() creates a new CancellationSignal and
 * registers this object as the system callback. cancel() sets the cancelled flag and signals the
 * system to stop. That flag is the state shared between the calls: any error that arrives after
 * cancel() is dropped, including the one the system reports for the cancellation itself.
 */
package fingerprint

import android.annotation.TargetApi
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.CancellationSignal

@TargetApi(value = Build.VERSION_CODES.M)
class FingerprintAuthenticator(private val context: Context,
                               private val fingerprintManager: FingerprintManager,
                               private val cryptoObject: FingerprintManager.CryptoObject,
                               private val authCallback: FingerprintCallback)
    : FingerprintManager.AuthenticationCallback() {

    /**
     * Set by start() and reset to null by cancel().
     */
    private var cancellationSignal: CancellationSignal? = null
    /**
     * Cleared by start() and set by cancel(); only onAuthenticationError reads it.
     */
    private var cancelled: Boolean = false

    fun start() {
        try {
            // Reset first, so errors are reported again when a session restarts after cancel().
            cancelled = false
            cancellationSignal = CancellationSignal()
            // If a SecurityException is thrown, for example because permission is missing, it is
            // only logged and no callback follows.
            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0 /* flags */, this, null)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }

    }

    fun cancel() {
        cancelled = true
        // Guards against calling cancel() before start(); in that case only the flag is set.
        if (cancellationSignal != null) {
            cancellationSignal!!.cancel()
        }
        cancellationSignal = null
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
        super.onAuthenticationError(errorCode, errString)
        // Errors before cancel() are forwarded; errors after it are swallowed.
        if (!cancelled) {
            authCallback.onError(context, errString)
        }
    }

    /**
     * A fingerprint that is not recognized does not end the session, so this can fire several
     * times.
     */
    override fun onAuthenticationFailed() {
        super.onAuthenticationFailed()
        authCallback.onFailed(context)
    }

    override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence?) {
        super.onAuthenticationHelp(helpCode, helpString)
        authCallback.onHelp(context, helpString)
    }

    override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
        super.onAuthenticationSucceeded(result)
        authCallback.onSucceeded(context, result)
    }
}
