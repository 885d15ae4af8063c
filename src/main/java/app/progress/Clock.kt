package app.progress

import android.content.Context
import android.net.ConnectivityManager
import by.st.a100.A100Application
import cache.CacheUtils

/**
 * Device state and settings read by the report and progress code.
 */
object Clock {

    /** Bytes between two progress events. */
    @JvmStatic
    fun progressIntervalBytes() = 8192L

    @JvmStatic
    fun isOnline(): Boolean {
        val manager = A100Application.requireInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** Caught crashes are logged and stored while there is a folder to store them in. */
    @JvmStatic
    fun isLoggingEnabled() = !CacheUtils.isDisabled()
}
