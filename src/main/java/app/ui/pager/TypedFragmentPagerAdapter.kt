package app.ui.pager

import androidx.fragment.app.FragmentPagerAdapter

/**
 * Declares no members; all behaviour comes from FragmentPagerAdapter.
 */
class TypedFragmentPagerAdapter<T> protected constructor(): FragmentPagerAdapter(null)
{
	
}
