/*
 * Screen with a back icon and a guarantees title in the toolbar, the drawer turned off and the
 * option menu cleared; it keeps no state and clearViews does nothing.
 */
package fragments.guarantees

import app.fragment.BaseFragment
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity

class GuaranteesFragment : BaseFragment() {

	override fun getLayoutResId() = R.layout.fragment_guarantees

	override fun onViewReady() {
		baseActivity.setContentFrameBelowToolbar(true)
		(baseActivity as? HomeActivity)?.setDrawerEnabled(false)
		baseActivity.setToolbarWithTitleRes(R.drawable.ic_back, R.string.guarantees_toolbar_title)
		baseActivity.clearOptionMenu()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun clearViews() {}

	companion object {
		val TAG = GuaranteesFragment::class.java.simpleName

		fun newInstance() = GuaranteesFragment()
	}
}
