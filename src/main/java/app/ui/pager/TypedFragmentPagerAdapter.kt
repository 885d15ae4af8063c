/*
 * Abstract fragment pager adapter base that carries a type parameter for subclasses and adds no
 * behaviour.
 */
package app.ui.pager

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

abstract class TypedFragmentPagerAdapter<T> protected constructor(fm: FragmentManager): FragmentPagerAdapter(fm)
{
	
}
