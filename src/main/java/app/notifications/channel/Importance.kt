package app.notifications.channel

/**
 * Channel importance. NotificationHelper maps each value to the matching NotificationManager
 * importance constant.
 */
enum class Importance {
    /**
     * Low is when you don't want the notification to bother the user when showing up.
     * The low priority notifications appear at the bottom of a notification list,
     * below all the default notifications, and they don't make any sounds or cause the device to vibrate.
     */
    LOW,

    DEFAULT,

    /**
     * The high priority notifications are placed at the top of the notification list above all the less important ones and
     * they also make a characteristic sound or vibrate the device to draw the user's attention.
     */
    HIGH
}
