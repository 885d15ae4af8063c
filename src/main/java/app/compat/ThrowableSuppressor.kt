package app.compat

import android.os.Build
import util.exception.ThrowableUtils

open class ThrowableSuppressor : ThrowableUtils() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // From KitKat on, this delegates to addSuppressed; older levels use the base implementation.
        if (isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    /**
     * If the SDK level can't be read, it counts as new enough, so the KitKat branch runs.
     */
    private fun isSdkAtLeast(sdkInt: Int): Boolean =
            SdkIntHolder.sdkInt?.let { it >= sdkInt } ?: true

    /**
     * Holds the SDK level read by reflection; null when it can't be read or isn't positive.
     */
    private class SdkIntHolder {
        companion object {
            val instance = SdkIntHolder()
            val sdkInt = try {
                @Suppress("PrivateApi")
                Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
            } catch (e: Throwable) {
                null
            }.takeIf { it != null && it > 0 }
        }
    }
}
