/*
 * Loads notifications in pages of 50 from the network service and hands each page to the view,
 * tracking the next offset, whether a request is in flight and whether the last page has arrived.
 * refresh is the single entry point, used for full reloads and, through the scroll listener, for
 * fetching the next page. The listener reads the same loading and endReached fields to decide when
 * to ask for more. Requests run on the io scheduler and results come back on the main thread,
 * where these shared fields are updated.
 */
package notifications

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.EndlessScrollListener
import mvp.BasePresenter
import by.st.a100.beans.notification.Notification
import by.st.a100.network.services.NotificationService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class NotificationsPresenterImpl : BasePresenter<NotificationsView>(), NotificationsPresenter {

    private var offset: Int = 0
    private var endReached: Boolean = false
    private var loading: Boolean = false
    private var disposable: Disposable? = null

    private fun loadNotifications(reset: Boolean, view: NotificationsView) {
        // A call made while a page is loading, or after the last page has arrived, does nothing.
        if (!loading && !endReached) {
            view.showLoading(reset)
            loading = true
            disposable = NotificationService.createNotificationService()
                    .getNotifications(offset, 50)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ list -> onNotificationsLoaded(view, reset, list) },
                    { err -> onNotificationsLoadFailed(view, err) })
        }
    }

    private fun onNotificationsLoaded(view: NotificationsView, reset: Boolean, list: List<Notification>) {
        loading = false
        // An empty first page shows the empty state and leaves offset at 0 and endReached false,
        // so a later refresh asks for the first page again.
        if (offset == 0 && list.isEmpty()) {
            view.showEmptyState()
        } else {
            offset += 50
            // A short page ends paging: for example, 30 items at offset 50 move offset to 100 and
            // set endReached, so no further request is made.
            if (list.size < 50) {
                endReached = true
            }
            view.showNotifications(list, reset)
        }
    }

    private fun onNotificationsLoadFailed(view: NotificationsView, err: Throwable) {
        view.hideListLoading()
        loading = false
        view.showError(err)
    }

    override fun refresh(reset: Boolean) {
        // endReached must be cleared as well, or a finished list could never load again.
        // A page still loading is dropped, so the first page loads now and the old one lands nowhere.
        if (reset) {
            disposable?.dispose()
            loading = false
            offset = 0
            endReached = false;
        }
        withView { view ->
            loadNotifications(reset, view)
        }
    }

    override fun createScrollListener(linearLayoutManager: LinearLayoutManager): RecyclerView.OnScrollListener {
        return PaginationScrollListener(linearLayoutManager)
    }

    override fun dispose() {
        disposable?.dispose()
        loading = false
        endReached = false
        offset = 0
    }

    private inner class PaginationScrollListener(layoutManager: LinearLayoutManager) : EndlessScrollListener(layoutManager) {

        override fun isLoading() = loading

        override fun isLastPage() = endReached

        override fun loadMore() {
            refresh(false)
        }
    }
}
