package app.notifications.channel

import android.content.Context
import android.content.Intent
import android.net.Uri
import by.st.a100.activities.home.HomeActivity
import by.st.a100.beans.notification.Notification

/**
 * Creates notification intent.
 *
 * @param context - context
 * @param notification - notification instance
 *
 * @return notification intent
 */
fun createIntent(context: Context, notification: Notification): Intent {
    // For "open_uri", actionExtra is parsed as a URI to view. Unknown actions open the home screen.
    return when (notification.action) {
        "open_uri" -> Intent(Intent.ACTION_VIEW, Uri.parse(notification.actionExtra))
        "open_html" -> HomeActivity.createIntent(context, notification)
        else -> HomeActivity.createIntent(context)
    }
}
