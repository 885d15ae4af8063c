/*
 * Each constant bundles the settings for one notification channel: its short id, a string resource
 * for the visible name, importance, lights, vibration, badge and lock-screen visibility.
 * NotificationHelper reads these fields to build one Android channel per constant, and it uses
 * fullChannelId both to create the channel and to post to it, so the two always refer to the same
 * channel.
 */
package app.notifications.channel

import androidx.annotation.StringRes
import by.st.a100.R

enum class NotificationGroup(
        val channelId: String,
        @StringRes val channelNameResId: Int,
        private val category: String,
        val importance: Importance,
        val lightsEnabled: Boolean,
        val lightColor: Int?,
        val vibrationEnabled: Boolean,
        val vibrationPattern: LongArray?,
        val showBadge: Boolean,
        val lockscreenVisibility: LockscreenVisibility
) {
    /**
     * SPAM notifications.
     */
    SPAM(
            channelId = "spam",
            channelNameResId = R.string.notification_group_spam,
            category = "promo",
            importance = Importance.LOW,
            lightsEnabled = false,
            lightColor = null,
            vibrationEnabled = false,
            vibrationPattern = null,
            showBadge = false,
            lockscreenVisibility = LockscreenVisibility.PUBLIC
    ),

    /**
     * INFO notifications.
     */
    INFO(
            channelId = "info",
            channelNameResId = R.string.notification_group_info,
            category = "event",
            importance = Importance.HIGH,
            lightsEnabled = true,
            lightColor = null,
            vibrationEnabled = true,
            vibrationPattern = null, // default vibration
            showBadge = true,
            lockscreenVisibility = LockscreenVisibility.PUBLIC
    );

    /**
     * A fixed package-style prefix is put before channelId, so INFO yields "by.st.a100.info".
     * Changing either part gives a different id, which Android treats as a separate channel.
     */
    val fullChannelId: String
        get() = "by.st.a100.$channelId"
}
