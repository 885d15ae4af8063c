/*
 * Defines the drawer menu entries, each with a normal icon, an active icon, a title resource and
 * its own navigate implementation. A caller passes the fragment manager, the drawer and the
 * fragment now shown. The entry compares that fragment's simple class name with its target's. When
 * they differ, it closes the drawer from the start edge and asks FragmentNavigator to put a new
 * target instance into content_frame. When the target is already shown, nothing happens: the
 * drawer stays open and no replacement is requested. Every entry uses the same container id.
 */
package app.menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.history.HistoryFragment
import app.navigation.FragmentNavigator
import by.st.a100.R
import by.st.a100.fragments.about.AboutFragment
import by.st.a100.fragments.card.list.CardListFragment
import by.st.a100.fragments.control.ControlFragment
import by.st.a100.fragments.loyal.NorviTecFragment
import by.st.a100.fragments.notification.list.NotificationListFragment
import by.st.a100.fragments.profile.ProfileFragment

/**
 * The three constructor values are resource ids from R: two drawables and one string. values()
 * returns the entries in the order they are declared here.
 */
enum class NavigationItem(
    @DrawableRes val iconRes: Int,
    @DrawableRes val activeIconRes: Int,
    @StringRes val titleRes: Int
) {
    /**
     * The map entry's target is ControlFragment, so that is the class name it compares against.
     */
    MAP(R.drawable.ic_map, R.drawable.ic_map_active, R.string.drawer_row_map) {
        override fun navigate(
            manager: FragmentManager,
            drawerLayout: DrawerLayout,
            fragment: Fragment,
        ) {
            // The check compares simple names only. A different class with the same simple name in
            // another package would also count as already shown and would block navigation.
            if (fragment.javaClass.simpleName != ControlFragment::class.java.simpleName) {
                // The drawer closes only on this branch, so picking the current page leaves it
                // open.
                drawerLayout.closeDrawer(GravityCompat.START)
                FragmentNavigator.replaceFragment(
                    manager,
                    R.id.content_frame,
                    ControlFragment.newInstance(),
                )
            }
        }
    },
    HISTORY(R.drawable.ic_history, R.drawable.ic_history_active, R.string.drawer_row_history) {
        override fun navigate(
            manager: FragmentManager,
            drawerLayout: DrawerLayout,
            fragment: Fragment,
        ) {
            if (fragment.javaClass.simpleName != HistoryFragment::class.java.simpleName) {
                drawerLayout.closeDrawer(GravityCompat.START)
                // History is built through its FACTORY object rather than a newInstance function
                // on the fragment class.
                FragmentNavigator.replaceFragment(
                    manager,
                    R.id.content_frame,
                    HistoryFragment.FACTORY.newInstance(),
                )
            }
        }
    },
    MEANS_PAYMENT(
        R.drawable.ic_cards,
        R.drawable.ic_cards_active,
        R.string.drawer_row_means_payment
    ) {
        override fun navigate(
            manager: FragmentManager,
            drawerLayout: DrawerLayout,
            fragment: Fragment,
        ) {
            if (fragment.javaClass.simpleName != CardListFragment::class.java.simpleName) {
                drawerLayout.closeDrawer(GravityCompat.START)
                FragmentNavigator.replaceFragment(
                    manager,
                    R.id.content_frame,
                    CardListFragment.newInstance(),
                )
            }
        }
    },
    PROFILE(R.drawable.ic_account, R.drawable.ic_account_active, R.string.drawer_row_profile) {
        override fun navigate(
            manager: FragmentManager,
            drawerLayout: DrawerLayout,
            fragment: Fragment,
        ) {
            if (fragment.javaClass.simpleName != ProfileFragment::class.java.simpleName) {
                drawerLayout.closeDrawer(GravityCompat.START)
                FragmentNavigator.replaceFragment(
                    manager,
                    R.id.content_frame,
                    ProfileFragment.newInstance(),
                )
            }
        }
    },
    /**
     * The loyalty entry's target is NorviTecFragment, so its check compares against that class
     * name.
     */
    LOYAL_CARD(R.drawable.ic_loyal_card, R.drawable.ic_loyal_card_active, R.string.drawer_row_loyality) {
        override fun navigate(
            manager: FragmentManager,
            drawerLayout: DrawerLayout,
            fragment: Fragment,
        ) {
            // Only a shown NorviTecFragment blocks navigation; any other page is replaced.
            if (fragment.javaClass.simpleName != NorviTecFragment::class.java.simpleName) {
                drawerLayout.closeDrawer(GravityCompat.START)
                FragmentNavigator.replaceFragment(
                    manager,
                    R.id.content_frame,
                    NorviTecFragment.newInstance(),
                )
            }
        }
    },
    NOTIFICATIONS(
        R.drawable.ic_notifications,
        R.drawable.ic_notifications_active,
        R.string.drawer_row_notifications
    ) {
        override fun navigate(
            manager: FragmentManager,
            drawerLayout: DrawerLayout,
            fragment: Fragment,
        ) {
            if (fragment.javaClass.simpleName != NotificationListFragment::class.java.simpleName) {
                drawerLayout.closeDrawer(GravityCompat.START)
                FragmentNavigator.replaceFragment(
                    manager,
                    R.id.content_frame,
                    NotificationListFragment.newInstance(),
                )
            }
        }
    },
    ABOUT(R.drawable.ic_info, R.drawable.ic_info_active, R.string.drawer_row_about) {
        override fun navigate(
            manager: FragmentManager,
            drawerLayout: DrawerLayout,
            fragment: Fragment,
        ) {
            // Each call creates a fresh target instance, so returning to a page never reuses the
            // earlier fragment object.
            if (fragment.javaClass.simpleName != AboutFragment::class.java.simpleName) {
                drawerLayout.closeDrawer(GravityCompat.START)
                FragmentNavigator.replaceFragment(
                    manager,
                    R.id.content_frame,
                    AboutFragment.newInstance(),
                )
            }
        }
    };

    /**
     * Each constant overrides this function. The fragment argument is used only for its simple
     * class name in the check, and manager carries out the replacement.
     */
    abstract fun navigate(
        manager: FragmentManager,
        drawerLayout: DrawerLayout,
        fragment: Fragment,
    )

}
