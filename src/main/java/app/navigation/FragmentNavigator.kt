/*
 * Runs fragment transactions on a given FragmentManager, with optional slide animations. A
 * replacement that carries a tag goes onto the back stack. An untagged one is kept in a weakly
 * held set so that removeTrackedFragments can later strip it from a manager. The notification
 * helper makes two commits so that Back leads from the detail screen to the list.
 */
package app.navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import by.st.a100.R
import by.st.a100.beans.notification.Notification
import by.st.a100.fragments.notification.detail.NotificationDetailFragment
import by.st.a100.fragments.notification.list.NotificationListFragment
import java.util.Collections
import java.util.WeakHashMap

object FragmentNavigator {

    /**
     * The set is backed by a WeakHashMap, so a fragment drops out of it once nothing else holds
     * it, and tracking never keeps a fragment alive.
     */
    private val weakFragments = Collections.newSetFromMap(WeakHashMap<Fragment, Boolean>())

    private fun beginTransactionWithAnimation(fragmentManager: FragmentManager, setCustomAnimations: Boolean): FragmentTransaction {
        val fragmentTransaction = fragmentManager.beginTransaction()
        if (setCustomAnimations)
            // Enter and exit slide from right to left; the two platform animations play when the
            // back stack pops.
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        return fragmentTransaction
    }

    fun removeTrackedFragments(manager: FragmentManager) {
        if (weakFragments.isEmpty()) return

        val weakFragmentsIterator = weakFragments.iterator()
        // Each tracked fragment that is still in this manager is removed in its own committed
        // transaction and dropped from the set; fragments not in this manager stay tracked for a
        // later call.
        for (fragment in weakFragmentsIterator) {
            if (fragment != null && manager.fragments != null && manager.fragments.contains(fragment)) {
                val transaction = manager.beginTransaction()
                transaction.remove(fragment)
                transaction.commit()
                weakFragmentsIterator.remove()
            }
        }
    }

    fun replaceFragment(fragmentManager: FragmentManager?, @IdRes fragmentContainerId: Int, fragment: Fragment, fragmentTag: String? = null, setCustomAnimations: Boolean = true) {
        val transaction = beginTransactionWithAnimation(fragmentManager!!, setCustomAnimations)
        if (fragmentTag != null && fragmentTag.isNotEmpty()) {
            transaction.addToBackStack(fragmentTag)
        } else {
            weakFragments.add(fragment)
        }
        transaction.replace(fragmentContainerId, fragment, fragmentTag).commit()
    }

    fun showNotificationDetail(fragmentManager: FragmentManager?, notification: Notification, @IdRes fragmentContainerId: Int = R.id.content_frame, transition: Boolean = true) {
        var transaction = beginTransactionWithAnimation(fragmentManager!!, false)
        transaction.replace(fragmentContainerId, NotificationListFragment.newInstance()).addToBackStack(NotificationListFragment.tag).commit()
        // This transaction is built after the first commit, so the list entry sits beneath the
        // detail entry; only this one follows the transition flag.
        transaction = beginTransactionWithAnimation(fragmentManager, transition)
        transaction.replace(fragmentContainerId, NotificationDetailFragment.newInstance(notification)).addToBackStack(NotificationDetailFragment.tag).commit()
    }
}
