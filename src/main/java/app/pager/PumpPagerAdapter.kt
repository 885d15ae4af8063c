/*
 * Splits a pump list into pages of up to eight and builds one PumpsPageFragment per page up front;
 * getItem and getCount only read that prepared list. Each page receives a subList view of the
 * original pump list.
 */
package app.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.pumps.PumpsPageFragment
import by.st.a100.beans.dispencer.Pump

class PumpPagerAdapter(childFragmentManager: FragmentManager, pumps: List<Pump>) : FragmentPagerAdapter(childFragmentManager) {

    private val fragments = arrayListOf<Fragment>()
    private val pumpsOnLastPage: Int
    private val pageCount: Int
    private var offset = 0

    init {
        // Full pages hold 8 pumps each; the last page gets the remainder
        if (pumps.size / 8 == 0) {
            pumpsOnLastPage = pumps.size
            pageCount = 1
        } else if (pumps.size % 8 == 0) {
            pumpsOnLastPage = 8
            pageCount = pumps.size / 8
        } else {
            pumpsOnLastPage = pumps.size % 8
            pageCount = pumps.size / 8 + 1
        }

        // offset advances by 8 for each full page, so the last page starts where the full pages
        // end.
        for (i in 0 until pageCount) {
            if (pageCount - i != 1) {
                fragments.add(PumpsPageFragment.newInstance(pumps.subList(offset, offset + 8)))
                offset += 8
            } else {
                fragments.add(PumpsPageFragment.newInstance(pumps.subList(offset, pumpsOnLastPage + offset)))
            }
        }
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    companion object
}
