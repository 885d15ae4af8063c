package app.crashreport

import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import app.progress.Clock
import reports.CrashLogger
import reports.CrashReport
import java.util.Collections
import java.util.WeakHashMap

/**
 * Класс, отвечающий за репортинг ошибок, перехваченных в объектах
 */
object CrashReporter {

    /** Флаг, определяющий, включена ли обработка ошибок */

    private var enabled = false

    /** Список объектов, которые были репортнуты */
    private val reportedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun report(ex: Throwable, objectToReport: Any) {
        // Reports made before enable() are dropped completely, so the object is not recorded and
        // isReported stays false for it.
        if (!enabled) return
        // The set holds its objects weakly, so a reported object leaves it once it is
        // garbage-collected.
        reportedObjects += objectToReport

        if (Clock.isLoggingEnabled()) {
            CrashLogger.log(ex)

            CrashReport.Factory.create(ex, CrashReport.Type.CrashShield).save()
        }
        rethrowOnMainThread(ex)
    }

    @JvmStatic
    fun isReported(objectToReport: Any) = reportedObjects.contains(objectToReport)

    @VisibleForTesting
    @JvmStatic
    fun isDebugMode() = false

    /**
     * Перебросить ошибку на main-треде, если включён режим отладки
     */
    @VisibleForTesting
    @JvmStatic
    fun rethrowOnMainThread(ex: Throwable) {
        if (isDebugMode())
            // The throw happens inside the posted task, so it crashes the main thread instead of
            // the caller's thread.
            Handler(Looper.getMainLooper()).post { throw RuntimeException(ex) }
    }
}
