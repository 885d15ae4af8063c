package reports

import app.progress.ReportUpload
import app.progress.Response
import by.st.a100.A100Application
import by.st.a100.beans.analytic.SendBody
import by.st.a100.network.services.AnalyticService
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * The folder of stored reports, and their upload.
 */
object ErrorReportService {

    /** Made on first use; null when it can't be made. */
    @JvmStatic
    fun getReportDir(): File? =
        File(A100Application.requireInstance().filesDir, "reports").takeIf { it.isDirectory || it.mkdirs() }

    /**
     * Sends the reports as one device-info event (the key is its operation type) and answers on an io thread with
     * the error, or with {"success": true} once the server has taken them.
     */
    @JvmStatic
    fun sendReports(key: String, reports: JSONArray, listener: ReportUpload.ResponseListener) {
        AnalyticService.createAnalyticService()
            .send(SendBody(reports.toString(), key))
            .subscribeOn(Schedulers.io())
            .subscribe(
                { listener.onResponse(Response(null, JSONObject().put("success", true))) },
                { error -> listener.onResponse(Response(error, null)) }
            )
    }
}
