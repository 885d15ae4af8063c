package crashlog

import reports.CrashReport

/**
 * A crash caught by app.crashreport.CrashReporter, stored as a crash report.
 */
object CrashRecord {

    enum class Type { CrashShield }

    object Builder {
        @JvmStatic
        fun build(t: Throwable, type: Type) = CrashReport.Factory.create(t, CrashReport.Type.valueOf(type.name))
    }
}
