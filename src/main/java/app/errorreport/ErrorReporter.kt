/*
 * Collects error reports saved as files in the report directory, uploads them to
 * ErrorReportService in one batch, and deletes the uploaded files once the server confirms.
 * sendPendingReports runs the upload only when Clock.isOnline is true. sendErrorReports lists
 * files through the name filter, keeps the valid ones, sorts them with the time comparator and
 * caps the batch. Deletion happens later, inside the response listener, and only when the response
 * has no error and its JSON holds a true "success"; in every other case the files stay on disk for
 * a later call.
 */
package app.errorreport

import androidx.annotation.RestrictTo
import app.progress.Clock
import app.progress.ReportUpload
import app.progress.Response
import cache.CacheUtils
import reports.ErrorReportService
import org.json.JSONArray
import org.json.JSONException
import java.io.File
import java.io.FilenameFilter
import java.util.Comparator

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object ErrorReporter {

    @JvmStatic
    fun sendPendingReports() {
        if (Clock.isOnline()) {
            sendErrorReports()
        }
    }

    @JvmStatic
    fun listReportFiles(): Array<File> {
        val errorLogDir = ErrorReportService.getReportDir() ?: return emptyArray()
        return errorLogDir.listFiles(ErrorLogFilter.FILTER)
    }

    @JvmStatic
    fun saveErrorReport(message: String) {
        try {
            // Any failure while building or saving the report is swallowed, so callers never see
            // an exception from here.
            ErrorReport(message).save()
        } catch (ignore: Exception) {
        }
    }

    @JvmStatic
    fun sendErrorReports() {
        if (CacheUtils.isDisabled()) {
            return
        }

        val reportFiles = listReportFiles()
        val reports = ArrayList<ErrorReport>()

        for (reportFile in reportFiles) {
            val report = ErrorReport(reportFile)
            // Invalid files are neither sent nor deleted, so they remain in the directory.
            if (report.isValid) {
                reports.add(report)
            }
        }

        // Sorting comes before the cap, so compareByTime decides which reports fit into one
        // request.
        reports.sortWith(ErrorLogComparator.COMPARATOR)
        val array = JSONArray()

        // at most 1000 reports go out in one request
        var i = 0
        while (i < reports.size && i < 1000) {
            array.put(reports[i])
            i++
        }

        // With 1200 valid reports, the first 1000 in sorted order are sent and array.length() is
        // 1000, so take(1000) deletes exactly those; the other 200 wait for the next call.
        ErrorReportService.sendReports("error_reports", array, ReportUpload.ResponseListener { response: Response ->
            try {
                if (response.error == null) {
                    val json = response.json
                    if (json != null) {
                        val success = json.getBoolean("success")
                        if (success) {
                            // Only the reports that went out in this request are deleted.
                            for (report in reports.take(array.length())) {
                                report.delete()
                            }
                        }
                    }
                }
            } catch (ignore: JSONException) {
            }
        })
    }

    private class ErrorLogFilter : FilenameFilter {
        override fun accept(dir: File, name: String): Boolean {
            // For example, "error_log_12.json" is accepted, but "error_log_.json" is rejected
            // because the pattern needs at least one digit.
            val pattern = String.format("^%s[0-9]+.json$", "error_log_")
            return Regex(pattern).matches(name)
        }

        companion object {
            val FILTER = ErrorLogFilter()
        }
    }

    private class ErrorLogComparator private constructor() : Comparator<ErrorReport> {
        override fun compare(a: ErrorReport, b: ErrorReport): Int {
            return a.compareByTime(b)
        }

        companion object {
            val COMPARATOR = ErrorLogComparator()
        }
    }
}
