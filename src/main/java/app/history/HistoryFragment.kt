/*
 * Shows the paged cheque history and forwards user actions to the presenter. onActivityCreatedHook
 * builds the adapter with two click callbacks that replace the content frame with a refill or
 * coffee cheque screen. It also attaches the header and divider decorations, wires
 * swipe-to-refresh to presenter.invalidateData and asks the presenter for the first page. The
 * presenter answers through the view methods: showPagedList stops the refresh spinner and toggles
 * the empty-state view, and showRequestState passes the load state to the adapter.
 * historyRVAdapter is lateinit, so these callbacks must arrive only after onActivityCreatedHook
 * has run.
 */
package app.history

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.cheque.CoffeeChequeFragment
import app.fragment.BaseMvpFragment
import app.header.SectionHeaderDecoration
import app.header.PagedItem
import app.history.ChequesAdapter
import app.navigation.DateFormatter
import app.navigation.FragmentNavigator
import app.res.ResourceIds
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.fragments.cheque.refill.RefillChequeFragment
import network.Resource

class HistoryFragment : BaseMvpFragment<ChequesView, ChequesPresenterContract>(), ChequesView {

    private lateinit var historyRVAdapter: ChequesAdapter

    override fun getLayoutResId(): Int {
        return R.layout.fragment_history
    }

    /**
     * Sets up the host activity's chrome: content below the toolbar, the drawer enabled only when
     * the host is a HomeActivity, a menu icon with the history title, and no option menu.
     */
    override fun onViewReady() {
        baseActivity.setContentFrameBelowToolbar(true)
        val homeActivity = baseActivity as? HomeActivity
        homeActivity?.setDrawerEnabled(true)
        baseActivity.setToolbarWithTitleRes(R.drawable.ic_menu, R.string.history_toolbar_title)
        baseActivity.clearOptionMenu()
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        historyRVAdapter = ChequesAdapter(context!!, { item ->
            FragmentNavigator.replaceFragment(hostFragmentManager, R.id.content_frame,
                        RefillChequeFragment.newInstance(item), RefillChequeFragment.tag)
        }, { item ->
            FragmentNavigator.replaceFragment(hostFragmentManager, R.id.content_frame,
                    CoffeeChequeFragment.newInstance(item), CoffeeChequeFragment.TAG)
        })

        val list = requireView().findViewById<RecyclerView>(ResourceIds.historyList)
        list.layoutManager = LinearLayoutManager(context!!)
        list.adapter = historyRVAdapter
        // Both decorations read the same adapter; the header decoration is added first, so it runs
        // before the divider.
        list.addItemDecoration(SectionHeaderDecoration(historyRVAdapter))
        list.addItemDecoration(ChequeDividerDecoration(context!!))

        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefresh).setOnRefreshListener {
            presenter.invalidateData()
        }
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefresh).setColorSchemeColors(ContextCompat.getColor(context!!, R.color.colorAccent))

        // Bundle.getInt returns 0 when the key is absent, so a first launch and a bundle without
        // the key both start at page 0.
        val page = savedInstanceState?.getInt("PAGE_EXTRA") ?: 0
        presenter.loadAt(page)
    }

    override fun showPagedList(chequeList: PagedList<PagedItem>) {
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefresh).isRefreshing = false
        // The list is submitted even when empty, so the adapter clears its old rows before the
        // empty view is shown.
        historyRVAdapter.submitList(chequeList)

        // An empty list (size 0) shows the empty-history view; any other size hides it with GONE.
        if (chequeList.size < 1) {
            requireView().findViewById<LinearLayout>(ResourceIds.emptyHistoryView).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(ResourceIds.emptyHistoryView).visibility = View.GONE
        }
    }

    override fun createPresenter(): ChequesPresenterContract = ChequesPresenter()

    /**
     * Inside a HomeActivity, back shows the map and reports false; other hosts use the base
     * behaviour.
     */
    override fun onBackPressed(): Boolean {
        val homeActivity = baseActivity as? HomeActivity
        return if (homeActivity != null) {
            homeActivity.showMap()
            false
        } else {
            super.onBackPressed()
        }
    }

    override fun showRequestState(requestState: Resource) {
        historyRVAdapter.setState(requestState)
    }


    /**
     * Gives the presenter month-and-year text built with this fragment's context.
     */
    override fun formatDate(date: Long): String {
        return DateFormatter.formatMonthYear(context, date)
    }

    companion object FACTORY {
        private val TAG = HistoryFragment::class.java.simpleName

        fun newInstance(): HistoryFragment {
            return HistoryFragment()
        }
    }

}
