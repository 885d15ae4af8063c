/*
 * Builds a crash report as JSON from a throwable, or reads one back from a stored file, and saves,
 * deletes and orders these reports.
 */
package reports

import org.json.JSONObject
import java.io.File

/**
 * A crash stored as crash_log_<time>.json in the report folder until crash.CrashHandler uploads it.
 */
class CrashReport private constructor(private val file: File?, private val json: JSONObject?) {

    enum class Type { CrashReport, CrashShield }

    object Factory {
        @JvmStatic
        fun create(t: Throwable, type: Type): CrashReport {
            val time = System.currentTimeMillis()
            // When the report folder cannot be made, file is null and save and delete do nothing.
            return CrashReport(ErrorReportService.getReportDir()?.let { File(it, "$PREFIX$time.json") }, JSONObject()
                .put("type", type.name).put("reason", t.toString()).put("callstack", t.stackTraceToString()).put("timestamp", time))
        }

        @JvmStatic
        fun fromFile(file: File) = CrashReport(file, try { JSONObject(file.readText()) } catch (e: Exception) { null })
    }

    /**
     * A report without a timestamp counts as time 0, so it sorts after every dated report when
     * compared newest first.
     */
    private val time get() = json?.optLong("timestamp") ?: 0

    /**
     * Only reports that carry a callstack are sendable.
     */
    fun isSendable() = json?.has("callstack") == true

    /** Newest first: the latest crashes are the ones that go out. */
    fun compareWith(other: CrashReport) = other.time.compareTo(time)

    fun save() {
        file?.writeText(json.toString())
    }

    fun delete() {
        file?.delete()
    }

    override fun toString() = json.toString()

    companion object {
        const val PREFIX = "crash_log_"
    }
}
