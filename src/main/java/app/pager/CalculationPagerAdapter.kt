/*
 * Supplies two CalculateValueFragment pages, each built from its position and the shared value. A
 * position-to-fragment map records the pages that are currently alive so callers can reach them:
 * instantiateItem fills it and destroyItem clears it.
 */
package app.pager

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import by.st.a100.R
import by.st.a100.fragments.calculation.value.CalculateValueFragment

class CalculationPagerAdapter(
        context: Context,
        manager: FragmentManager,
        private val value: Double
) : FragmentStatePagerAdapter(manager) {
    private val titles = arrayOf(
            context.getString(R.string.calculation_pick_count),
            context.getString(R.string.calculation_pick_amount)
    )

    private val registeredFragments = SparseArray<Fragment>()

    /**
     * Only positions between their instantiateItem and destroyItem calls are in the map.
     */
    fun getRegisteredFragment(position: Int): Fragment = registeredFragments.get(position)

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        registeredFragments.remove(position)
        super.destroyItem(container, position, obj)
    }

    override fun getCount(): Int = titles.size

    override fun getItem(position: Int): Fragment = CalculateValueFragment.newInstance(position, value)

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The fragment is recorded here rather than in getItem, because the state adapter may
        // return a fragment it already holds instead of calling getItem.
        val fragment = super.instantiateItem(container, position) as Fragment
        registeredFragments.put(position, fragment)
        return fragment
    }
}
