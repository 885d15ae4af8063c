package app.progress

/**
 * Answers to a report upload (reports.CrashStorage.send, reports.ErrorReportService.sendReports).
 */
interface ReportUpload {

    interface Callback {
        fun onResponse(response: Response)
    }

    fun interface ResponseListener {
        fun onResponse(response: Response)
    }
}
