/*
 * Keeps one error message as JSON with its timestamp, paired with the file it is saved to. A new
 * report takes the current time and is written only when save is called. A report read back from a
 * file is valid only if it parses and holds error_message. Reports sort by timestamp through
 * compareByTime.
 */
package app.errorreport

import org.json.JSONObject
import reports.ErrorReportService
import java.io.File

/**
 * An error message stored as error_log_<time>.json in the report folder until ErrorReporter uploads it.
 */
class ErrorReport private constructor(private val file: File?, private val json: JSONObject?) {

    constructor(message: String) : this(System.currentTimeMillis(), message)

    private constructor(time: Long, message: String) : this(
        ErrorReportService.getReportDir()?.let { File(it, "error_log_$time.json") },
        JSONObject().put("error_message", message).put("timestamp", time)
    )

    /**
     * An unreadable or malformed file gives a null json, so isValid is false.
     */
    constructor(file: File) : this(file, try { JSONObject(file.readText()) } catch (e: Exception) { null })

    val isValid get() = json?.has("error_message") == true

    /**
     * A missing timestamp or a null json counts as 0, so such reports sort before the others.
     */
    private val time get() = json?.optLong("timestamp") ?: 0

    fun compareByTime(other: ErrorReport) = time.compareTo(other.time)

    fun save() {
        file?.writeText(json.toString())
    }

    fun delete() {
        file?.delete()
    }

    override fun toString() = json.toString()
}
