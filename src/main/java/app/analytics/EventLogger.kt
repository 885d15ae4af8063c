package app.analytics

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Leaves each screen event in the crash log, so a report shows what the user did before it.
 */
class EventLogger private constructor() {

    fun logEvent(name: String) {
        FirebaseCrashlytics.getInstance().log("event: $name")
    }

    companion object {
        private val instance = EventLogger()

        fun getInstance(context: Context) = instance
    }
}
