/*
 * Closes a nullable resource; if an exception is pending, a close failure is attached to it as
 * suppressed.
 */
package app.util2

import java.io.Closeable

fun Closeable?.closeFinally(e: Throwable?) {
    when {
        this == null -> return
        e == null -> close()
        else -> try {
            close()
        } catch (closeException: Throwable) {
            e.addSuppressed(closeException)
        }
    }
}
