package by.st.a100.fragments.control

import androidx.fragment.app.Fragment
import app.payment4.EventSubscriptionOwner

internal object FragmentCleaner : (Fragment) -> Unit {

    fun releaseFragment(fragment: Fragment) {
        // Throws ClassCastException for any fragment that does not implement EventSubscriptionOwner.
        val subscriptionOwner = fragment as EventSubscriptionOwner
        subscriptionOwner.releaseEventSubscriptions()
    }

    override fun invoke(fragment: Fragment) {
        releaseFragment(fragment)
    }
}
