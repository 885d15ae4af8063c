package utils

import android.app.Activity
import app.auth.ActivityUtils.finishActivity

object AppExitHelper {

    /**
     * Closes the activity and removes its task from the recent apps.
     */
    fun exitApp(activity: Activity) {
        activity.finishActivity()
    }
}
