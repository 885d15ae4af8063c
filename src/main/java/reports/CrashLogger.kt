/*
 * Writes a throwable and its stack trace to the Android error log.
 */
package reports

import android.util.Log

object CrashLogger {

    @JvmStatic
    fun log(t: Throwable) {
        Log.e("CrashLogger", "Crash", t)
    }
}
