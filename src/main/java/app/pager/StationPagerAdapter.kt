/*
 * Two-tab pager over caller-supplied fragments, with tab titles for the map and the station list.
 * The page count comes from the titles, not from the fragment list.
 */
package app.pager

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import by.st.a100.R
import by.st.a100.fragments.map.MapFragment
import by.st.a100.fragments.station.StationFragment

class StationPagerAdapter(
        manager: FragmentManager,
        context: Context,
        private val fragments: List<Fragment>
) : FragmentPagerAdapter(manager) {
    private val titles = arrayOf(
            context.getString(R.string.station_pager_map),
            context.getString(R.string.station_pager_list)
    )

    /**
     * Visits every fragment in the supplied list in order, whether or not its page has been
     * created.
     */
    fun forEachFragment(action: (fragment: Fragment) -> Unit) {
        for (i in 0 until fragments.size) {
            action(fragments[i])
        }
    }

    /**
     * Page 0 is the map and 1 the station list, matching titles.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = titles.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
