/*
 * Shows a pager with a map page and a station page, and sets up the host activity around it: the
 * menu icon with tabs driven by the pager, the drawer when the host is HomeActivity, and a filter
 * action or a cleared menu depending on a preference. On its first activity creation while the
 * stored flag is unset, it asks the presenter for means of payment. showEmptyState, a
 * MeanOfPaymentView callback, offers to bind a card, and PreBindCallback carries the pre-bind
 * result on to the card screen. Before the view is destroyed, each pager page is released through
 * FragmentCleaner.
 */
package by.st.a100.fragments.control

import app.pager.StationPagerAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import butterknife.BindView
import by.st.a100.R
import by.st.a100.activities.filter.FilterActivity
import by.st.a100.activities.home.HomeActivity
import by.st.a100.fragments.map.MapFragment
import by.st.a100.fragments.station.StationFragment
import by.st.a100.view.NonSwipeableViewPager
import by.st.a100.view.ToolbarAction
import app.card.bind.CardBindController
import app.dialogs.BindCardDialog
import app.fragment.BaseMvpFragment
import app.payment4.MeanOfPaymentPresenter
import app.payment4.MeanOfPaymentPresenterImpl
import app.payment4.MeanOfPaymentView
import app.settings.PreferenceStore

class ControlFragment :
    BaseMvpFragment<MeanOfPaymentView, MeanOfPaymentPresenter>(), MeanOfPaymentView {

    /**
     * Kept as a field so onDestroyView reaches the same page fragments; it stays null until
     * onViewReady runs, hence the safe call there.
     */
    private var adapter: StationPagerAdapter? = null

    @BindView(R.id.fsc_pager)
    lateinit var pager: NonSwipeableViewPager

    override fun getLayoutResId(): Int = R.layout.fragment_station_control

    override fun createPresenter(): MeanOfPaymentPresenter {
        return MeanOfPaymentPresenterImpl()
    }

    companion object {

        private val TAG = ControlFragment::class.java.simpleName

        fun newInstance() = ControlFragment()
    }

    override fun onViewReady() {
        // List order sets page order: the map page is index 0 and the station page is index 1.
        val pages = arrayListOf<Fragment>(MapFragment.newInstance(), StationFragment.newInstance())
        // childFragmentManager makes the pages children of this fragment, so they are not held by
        // the activity's fragment manager.
        adapter = StationPagerAdapter(childFragmentManager, context!!, pages)
        pager.adapter = adapter
        baseActivity.setContentFrameBelowToolbar(true)
        val activity = baseActivity
        if (activity is HomeActivity) {
            activity.setDrawerEnabled(true)
        }
        // The pager is handed to the toolbar only after its adapter is set in the lines above.
        baseActivity.setToolbarWithTabs(R.drawable.ic_menu, pager)
        // The filter action is added only when the preference is on; otherwise the option menu is
        // cleared instead.
        if (PreferenceStore.isShowFilters) {
            baseActivity.addActions(ToolbarAction(R.drawable.ic_filter, listener = View.OnClickListener {
                // 2049 is the request code for the filter screen result
                baseActivity.startActivityForResult(
                    FilterActivity.createIntent(context!!), 2049)
            }))
        } else {
            baseActivity.clearOptionMenu()
        }
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        super.onActivityCreatedHook(savedInstanceState)
        // The flag is written before the load starts, so later calls skip the request even if this
        // load fails.
        if (PreferenceStore.isShownBindCardDialog.not()) {
            PreferenceStore.isShownBindCardDialog = true
            presenter.loadMeansOfPayment()
        }
    }

    override fun onDestroyView() {
        // Every page goes through FragmentCleaner before the view is torn down, so every page must
        // implement EventSubscriptionOwner.
        adapter?.forEachFragment(FragmentCleaner)
        super.onDestroyView()
    }

    /**
     * Dismissing the dialog starts nothing; its lambda starts pre-binding, and PreBindCallback,
     * holding this fragment, opens the card-binding screen when pre-binding reports success.
     */
    override fun showEmptyState() {
        BindCardDialog(context!!) {
            CardBindController(context!!, PreBindCallback(this)).preBind()
        }.show()
    }
}
