package cache

import reports.ErrorReportService

object CacheUtils {

    /** Stored reports are neither kept nor uploaded while there is no folder for them. */
    @JvmStatic
    fun isDisabled() = ErrorReportService.getReportDir() == null
}
