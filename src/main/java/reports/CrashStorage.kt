package reports

import app.progress.ReportUpload
import org.json.JSONArray
import java.io.File

/**
 * Stored crash reports and their upload.
 */
object CrashStorage {

    /** A crash is the app's when a frame of it or of one of its causes is in the app's package. */
    @JvmStatic
    fun isAppException(t: Throwable) =
        generateSequence(t) { it.cause }.any { e -> e.stackTrace.any { it.className.startsWith("by.st.a100.") } }

    @JvmStatic
    fun listCrashFiles(): List<File> =
        ErrorReportService.getReportDir()?.listFiles { _, name -> name.startsWith(CrashReport.PREFIX) }.orEmpty().asList()

    @JvmStatic
    fun send(key: String, reports: JSONArray, callback: ReportUpload.Callback) =
        ErrorReportService.sendReports(key, reports, callback::onResponse)
}
