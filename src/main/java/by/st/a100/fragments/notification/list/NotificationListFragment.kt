/*
 * Shows notifications page by page in a list grouped by month, with pull-to-refresh, and opens
 * NotificationDetailFragment for a tapped item. The presenter decides when to load: it gets a
 * scroll listener built on the list's layout manager and answers through the NotificationsView
 * callbacks. Those callbacks share the adapter's item list. showLoading appends a LoadingItem at
 * the end, while showNotifications, showEmptyState and hideListLoading remove the last item, so a
 * loading row is expected to be last whenever one of them removes it.
 */
package by.st.a100.fragments.notification.list

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.LoadingItem
import butterknife.BindView
import app.fragment.BaseMvpFragment
import app.navigation.FragmentNavigator
import app.notifications.sticky.NotificationClickListener
import app.notifications.sticky.StickyHeaderDecoration
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.beans.notification.Notification
import by.st.a100.fragments.notification.detail.NotificationDetailFragment
import by.st.a100.fragments.notification.list.item.NotificationRVAdapter
import notifications.NotificationsPresenter
import notifications.NotificationsPresenterImpl
import notifications.NotificationsView

class NotificationListFragment : BaseMvpFragment<NotificationsView, NotificationsPresenter>(),
    NotificationsView {

    @BindView(R.id.fn_empty_message)
    lateinit var emptyMessage: Group

    @BindView(R.id.fn_notifications)
    lateinit var notifications: RecyclerView

    @BindView(R.id.fn_srl)
    lateinit var swipeRefresh: SwipeRefreshLayout

    private var adapter: NotificationRVAdapter? = null

    companion object {

        val tag = NotificationListFragment::class.java.simpleName

        fun newInstance() = NotificationListFragment()
    }

    override fun createPresenter(): NotificationsPresenter = NotificationsPresenterImpl()

    override fun getLayoutResId(): Int = R.layout.fragment_notification

    /**
     * Unlike the detail screen, which disables the drawer and shows a back icon, the list enables
     * the drawer and shows the menu icon.
     */
    override fun onViewReady() {
        with(baseActivity) {
            setContentFrameBelowToolbar(true)
            (this as? HomeActivity)?.setDrawerEnabled(true)
            setToolbarWithTitleRes(R.drawable.ic_menu, R.string.notification_title)
            clearOptionMenu()
        }
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        super.onActivityCreatedHook(savedInstanceState)

        // The layout manager is set here because it is read back and cast below to build the
        // presenter's scroll listener.
        notifications.layoutManager = LinearLayoutManager(activity)
        val detailClickListener = object : NotificationClickListener {
            override fun onNotificationClick(notification: Notification) {
                FragmentNavigator.replaceFragment(
                    hostFragmentManager,
                    R.id.content_frame,
                    NotificationDetailFragment.newInstance(notification),
                    NotificationDetailFragment.tag
                )
            }
        }
        adapter = NotificationRVAdapter(context!!, detailClickListener)
        notifications.adapter = adapter
        notifications.addItemDecoration(StickyHeaderDecoration())
        notifications.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        val lm = notifications.layoutManager as LinearLayoutManager
        notifications.addOnScrollListener(presenter.createScrollListener(lm))
        // Clearing the adapter first sends the next page through the empty-list branch of the
        // adapter's header logic, so the list starts again with a month header.
        swipeRefresh.setOnRefreshListener {
            adapter?.clearItems()
            presenter.refresh(true)
        }
        presenter.refresh(false)
    }

    override fun showNotifications(notifications: List<Notification>, endReached: Boolean) {
        emptyMessage.visibility = View.GONE

        if (swipeRefresh.isRefreshing) {
            swipeRefresh.isRefreshing = false
        }
        // When more pages remain, the last item is the loading row added by showLoading. Removing
        // it before appending keeps the new page right after the last notification: [header, N1,
        // N2, loading] becomes [header, N1, N2], and then the page is added.
        if (!endReached) {
            adapter?.removeItem(adapter!!.itemCount - 1)
        }
        adapter?.addItems(notifications)
    }

    override fun showLoading(endReached: Boolean) {
        emptyMessage.visibility = View.GONE
        if (!endReached) {
            adapter?.addItem(LoadingItem())
        }
    }

    override fun showEmptyState() {
        if (swipeRefresh.isRefreshing) {
            swipeRefresh.isRefreshing = false
        }
        // The last item is removed whenever the list is non-empty, since the loading row is the
        // item expected there.
        if (adapter?.items!!.size > 0) {
            adapter?.removeItem(adapter!!.itemCount - 1)
        }
        emptyMessage.visibility = View.VISIBLE
    }

    override fun hideListLoading() {
        emptyMessage.visibility = View.GONE
        if (swipeRefresh.isRefreshing) {
            swipeRefresh.isRefreshing = false
        }
        if (adapter?.items!!.size > 0) {
            adapter?.removeItem(adapter!!.itemCount - 1)
        }
    }

    override fun onDestroyView() {
        presenter.dispose()
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean =
        (baseActivity as? HomeActivity)?.let {
            it.showMap()
            false
        } ?: super.onBackPressed()
}
