package app.notifications.channel

/**
 * Mapped one-to-one to the Notification.VISIBILITY_* constants when channels are created.
 */
enum class LockscreenVisibility {
    /**
     * Show this notification on all lockscreens, in full.
     */
    PUBLIC,

    /**
     * Show this notification on all lockscreens,
     * but conceal sensitive or private information on secure lockscreens.
     */
    PRIVATE,

    /**
     * Do not reveal any part of this notification on a secure lockscreen.
     */
    SECRET
}
