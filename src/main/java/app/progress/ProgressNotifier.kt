package app.progress

import android.os.Handler
import app.crashreport.CrashReporter
import progress.Request
import progress.Request.Callback
import progress.Request.ProgressCallback

/**
 * An utility class for calculating and dispatching progress events.
 */
class ProgressNotifier constructor(
    private val handler: Handler?,
    private val request: Request
) {

    /**
     * Minimum number of bytes between two notifications.
     */
    private val interval = Clock.progressIntervalBytes()

    /**
     * Transferred bytes.
     */
    private var transferred = 0L

    /**
     * Pending bytes, total size.
     */
    private var pending = 0L

    /**
     * Transferred bytes at the moment of the last notification.
     */
    private var lastNotified = 0L

    /**
     * The notifying [Runnable].
     */
    private class NotifyTask(
        private val callback: Callback,
        private val transferred: Long,
        private val pending: Long
    ) : Runnable {
        override fun run() {
            if (CrashReporter.isReported(this)) return
            // A listener exception is caught and handed to CrashReporter, so it never escapes onto
            // the handler's thread.
            try {
                (callback as ProgressCallback).onProgress(transferred, pending)
            } catch (userErr: Throwable) {
                CrashReporter.report(userErr, this)
            }
        }
    }

    /**
     * Add more transferred bytes. If the threshold since the last notification is passed or
     * everything is transferred then send event.
     */
    fun addProgress(delta: Long) {
        transferred += delta
        // Notifies once at least interval bytes have passed since the last notification, or once
        // the transfer reaches the total. For example, with lastNotified 1000 and interval 500,
        // this fires at 1500.
        if (transferred >= lastNotified + interval || transferred >= pending) {
            notifyListener()
        }
    }

    /**
     * Adds to the total length of downloading.
     */
    fun addPending(delta: Long) {
        pending += delta
    }

    /**
     * Dispatch event to listener. If [Callback] doesn't implement [ProgressCallback] interface then
     * nothing is done.
     */
    fun notifyListener() {
        // The values are read once so the check and the dispatched event use the same numbers.
        val transferredNow = transferred
        // Nothing new since the last notification
        if (transferredNow <= lastNotified) return

        val callback = request.callback()
        // The total size is unknown
        val total = pending
        // A zero or negative total counts as unknown, and no event is sent.
        if (total <= 0) return

        // Only a ProgressCallback is notified
        if (callback !is ProgressCallback) return

        // Without a handler, notify on the current thread
        if (handler == null) callback.onProgress(transferredNow, total)
        // Otherwise post the notification to the handler's thread
        else handler.post(NotifyTask(callback, transferredNow, total))
        // Only updated after a dispatch, so the early returns keep lastNotified and a later call
        // can still report those bytes.
        lastNotified = transferred
    }
}
