/*
 * Carries a title and body pair for a notification.
 */
package by.st.a100.beans.notification

data class NotificationData(
    val title: String,
    val body: String
)
