/*
 * Wraps a Context to register notification channels and to post notifications. On Android 8.0 and
 * later, the constructor creates one channel per NotificationGroup and turns the group's own
 * Importance and LockscreenVisibility values into platform constants. showNotification then posts
 * to the channel named by the group's fullChannelId. Because channels are created only in the
 * constructor, a helper's channels are registered before anything can be posted through it.
 */
package app.notifications.channel

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import by.st.a100.R

class NotificationHelper(private val context: Context) : ContextWrapper(context) {
    /**
     * This is resolved on first access, which on API 26+ is the channel creation done in init.
     */
    private val notificationManager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    init {
        // Channels exist only from API 26. On older versions nothing is registered here, and
        // NotificationCompat ignores the channel id it is given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationGroup.values().forEach { createChannel(context, it) }
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createChannel(context: Context, notificationGroup: NotificationGroup) {
        val id = notificationGroup.fullChannelId
        val name = context.getString(notificationGroup.channelNameResId)
        val lightsEnabled = notificationGroup.lightsEnabled
        val lightColor = notificationGroup.lightColor
        val vibrationEnabled = notificationGroup.vibrationEnabled
        val vibrationPattern = notificationGroup.vibrationPattern

        // Maps the app's enum to platform levels; for example, SPAM's LOW becomes IMPORTANCE_LOW.
        val importance = when (notificationGroup.importance) {
            Importance.LOW -> NotificationManager.IMPORTANCE_LOW
            Importance.DEFAULT -> NotificationManager.IMPORTANCE_DEFAULT
            Importance.HIGH -> NotificationManager.IMPORTANCE_HIGH
        }

        val lockscreenVisibility = when (notificationGroup.lockscreenVisibility) {
            LockscreenVisibility.PUBLIC -> Notification.VISIBILITY_PUBLIC
            LockscreenVisibility.PRIVATE -> Notification.VISIBILITY_PRIVATE
            LockscreenVisibility.SECRET -> Notification.VISIBILITY_SECRET
        }

        val notificationChannel = NotificationChannel(
                /* id = */ id,
                /* name = */ name,
                /* importance = */ importance
        )

        notificationChannel.enableLights(lightsEnabled)
        notificationChannel.enableVibration(vibrationEnabled)
        notificationChannel.lockscreenVisibility = lockscreenVisibility
        notificationChannel.setShowBadge(notificationGroup.showBadge)

        // A null colour leaves the platform default in place. INFO turns lights on without giving
        // a colour.
        if (lightColor != null) {
            notificationChannel.lightColor = lightColor
        }

        // A null pattern keeps the default vibration, as INFO does.
        if (vibrationPattern != null) {
            notificationChannel.vibrationPattern = vibrationPattern
        }

        // Creating a channel whose id already exists does not reset its importance or behaviour.
        // Later edits to a group's settings therefore do not reach devices that already have the
        // channel.
        notificationManager.createNotificationChannel(notificationChannel)
    }

    /**
     * notificationId identifies the posted notification, so posting again with the same id
     * replaces the one already shown.
     */
    fun showNotification(
            notificationId: Int,
            title: String,
            body: String,
            group: NotificationGroup,
            intent: PendingIntent
    ) {
        // The logo is decoded into a new Bitmap on every call.
        val largeIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_a100_logo)

        // With setAutoCancel, the notification is removed once the user taps it and the content
        // intent is sent.
        val notificationBuilder = NotificationCompat.Builder(applicationContext, group.fullChannelId)
            .setSmallIcon(R.drawable.ic_a100_logo)
            .setLargeIcon(largeIcon)
            .setContentIntent(intent)
            .setContentTitle(title)
            .setContentText(body)
            .setTicker(body)
            .setAutoCancel(true)


        val notification = notificationBuilder.build()

        notificationManager.notify(notificationId, notification)
    }
}
