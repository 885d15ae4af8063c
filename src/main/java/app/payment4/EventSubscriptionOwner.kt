/*
 * Something that can drop the event subscriptions it holds, on request.
 */
package app.payment4

interface EventSubscriptionOwner {
    fun releaseEventSubscriptions()
}
