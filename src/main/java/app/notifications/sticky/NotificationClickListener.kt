/*
 * A single-method callback that hands a Notification to whoever implements it.
 */
package app.notifications.sticky

import by.st.a100.beans.notification.Notification

interface NotificationClickListener {
    fun onNotificationClick(notification: Notification)
}
