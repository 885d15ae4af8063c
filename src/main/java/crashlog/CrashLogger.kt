package crashlog

typealias CrashLogger = reports.CrashLogger
