/*
 * Saves the app's own uncaught crashes as reports and passes every crash on to the previous
 * default handler. enable uploads stored reports first if online, then installs the handler once.
 * An upload sends at most five sendable reports in comparator order as one JSON array. It deletes
 * those same reports only after a successful response.
 */
package crash

import android.util.Log
import androidx.annotation.RestrictTo
import org.json.JSONArray
import org.json.JSONException
import app.progress.Clock
import app.progress.ReportUpload
import app.progress.Response
import cache.CacheUtils
import reports.CrashLogger
import reports.CrashReport
import reports.CrashStorage
import kotlin.math.min

/**
 * Exception handler that sends crash report to the service.
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class CrashHandler private constructor(private val handler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // Exceptions that CrashStorage does not treat as the app's own are neither logged nor
        // saved, but they still reach the previous handler.
        if (CrashStorage.isAppException(throwable)) {
            CrashLogger.log(throwable)
            CrashReport.Factory.create(throwable, CrashReport.Type.CrashReport).save()
        }
        handler?.uncaughtException(thread, throwable)
    }

    companion object {

        private val TAG = CrashHandler::class.java.canonicalName
        private val MAX_REPORTS_TO_UPLOAD = 5

        private var instance: CrashHandler? = null

        @Synchronized
        fun enable() {
            if (Clock.isOnline()) {
                uploadPendingReports()
            }
            // Later calls still upload above but do not wrap again, which would chain this handler
            // to itself and save each crash twice.
            if (instance != null) {
                Log.w(TAG, "Already enabled!")
            } else {
                val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                instance = CrashHandler(defaultHandler)
                Thread.setDefaultUncaughtExceptionHandler(instance)
            }
        }

        private fun uploadPendingReports() {
            if (CacheUtils.isDisabled()) return
            val reports = CrashStorage.listCrashFiles().map { CrashReport.Factory.fromFile(it) }
            val filtered = reports.filter { it.isSendable() }.sortedWith(ReportComparator)
            val jsonArray = JSONArray()
            // Example: eight sendable reports give upTo 5, so only the first five sorted ones are
            // sent and the rest wait for a later enable.
            val upTo = min(filtered.size, MAX_REPORTS_TO_UPLOAD)
            for (i in 0 until upTo) {
                jsonArray.put(filtered[i])
            }
            CrashStorage.send("crash_reports", jsonArray, UploadCallback(filtered.take(upTo)))
        }

        class UploadCallback(private val reports: List<CrashReport>) : ReportUpload.Callback {
            override fun onResponse(response: Response) {
                try {
                    // On an error, a missing body, success false or a missing success key
                    // (JSONException), the reports stay on disk for a later upload.
                    if (response.error == null && response.json?.getBoolean("success") == true) {
                        for (report in reports) {
                            report.delete()
                        }
                    }
                } catch (ignored: JSONException) {
                }
            }
        }

        private object ReportComparator : Comparator<CrashReport> {
            override fun compare(o1: CrashReport, o2: CrashReport): Int {
                return o1.compareWith(o2)
            }
        }
    }
}
