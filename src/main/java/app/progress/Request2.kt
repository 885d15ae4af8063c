package app.progress

/**
 * Answers to a report upload (reports.CrashStorage.send, reports.ErrorReportService.sendReports).
 */
interface Request2 {

    interface Callback {
        fun onResponse(response: progress.Response)
    }

    fun interface ResponseListener {
        fun onResponse(response: Response)
    }
}
