/*
 * Turns incoming push messages into system notifications and saves each refreshed push token in
 * PreferenceStore. The service framework calls onCreate before any message callback, which is
 * where the helper is built. Each message's data map and notification payload are merged into a
 * Notification bean. From it an intent, a group, an id and a PendingIntent are derived, and the
 * result goes to NotificationHelper.
 */
package by.st.a100.notifications

import android.app.PendingIntent
import android.os.Build
import android.util.Log
import by.st.a100.beans.notification.Notification
import com.google.firebase.messaging.RemoteMessage
import app.notifications.channel.NotificationGroup
import app.notifications.channel.NotificationHelper
import app.notifications.channel.createIntent
import app.settings.PreferenceStore
import app.util3.randomInt

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

    /**
     * Built in onCreate and used only by onMessageReceived.
     */
    private lateinit var notificationHelper: NotificationHelper

    override fun onCreate() {
        super.onCreate()
        notificationHelper = NotificationHelper(this)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        PreferenceStore.setFirebaseToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // A missing or non-numeric date becomes 0 and a bad id becomes null. A missing channel
        // falls back to the INFO group's channel id, so the group lookup below fails only for a
        // channel string that no group declares.
        val notification = Notification(
            date = remoteMessage.data["date"]?.toLongOrNull() ?: 0,
            id = remoteMessage.data["id"]?.toIntOrNull(),
            action = remoteMessage.data["action"],
            channel = remoteMessage.data["channel"] ?: NotificationGroup.INFO.channelId,
            actionExtra = remoteMessage.data["actionExtra"],
            title = remoteMessage.notification?.title,
            body = remoteMessage.notification?.body,
            messageId = remoteMessage.messageId
        )

        Log.d("MESSAGING", "notification: $notification")

        val notificationIntent = createIntent(this, notification)
        // A channel that matches no NotificationGroup drops the message without showing anything.
        val notificationGroup = NotificationGroup.values().find { it.channelId == notification.channel } ?: return

        // Ids outside 256..1024 are replaced by a random id above that range
        val notificationId = notification.id?.takeIf { it in 256..1024 } ?: (1025..Int.MAX_VALUE).randomInt()
        // Messages without a title or body in the notification payload are dropped, so data-only
        // messages never produce a notification.
        val notificationTitle = notification.title ?: return
        val notificationBody = notification.body ?: return

        var notificationFlags = PendingIntent.FLAG_UPDATE_CURRENT
        // From Android 12 (S) a PendingIntent must declare mutability as well; the update flag stays,
        // so a new message with the same id carries its own data.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            notificationFlags = PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        }
        // The notification id also serves as the request code. Two messages with the same id
        // therefore share one PendingIntent, whose extras FLAG_UPDATE_CURRENT replaces with the
        // newer intent's.
        val pendingIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, notificationFlags)
        notificationHelper.showNotification(notificationId, title = notificationTitle, body = notificationBody, notificationGroup, pendingIntent)
    }
}
