/*
 * Feeds the cheque history screen with a paged list built by RxPagedListBuilder over a page-keyed
 * data source that fetches 30 cheques per request from ProfileService. Each page passes through
 * buildItems, which inserts a ChequesHeader whenever a cheque falls in an earlier month than the
 * last header's, so cheques are expected newest first. The grouping fields live on the presenter
 * and carry over from page to page in load order; loadInitial resets them, and invalidateData
 * makes paging build a fresh source that starts over. Request progress and failures reach the view
 * through stateSubject.
 */
package app.history

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import app.header.PagedItem
import by.st.a100.beans.cheque.Cheque
import by.st.a100.beans.cheque.ChequesHeader
import by.st.a100.network.services.ProfileService
import io.reactivex.Observable
import java.util.ArrayList
import java.util.Calendar
import mvp.BasePresenter
import network.Resource
import network.ResourceStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class ChequesPresenter : BasePresenter<ChequesView>(), ChequesPresenterContract {
  /**
   * Holds the paged-list and state subscriptions plus every network request, all cleared together
   * in destroy.
   */
  private val disposables = CompositeDisposable()

  /**
   * Grouping state shared across pages: the open month header, the time of the cheque that opened
   * it, and that month's running total.
   */
  private var header: ChequesHeader? = null
  private var lastChequeTime: Long? = null
  private var runningSum = 0.0

  private val dataSourceFactory = DataSourceFactory()
  private val headers = ArrayList<ChequesHeader>()
  /**
   * Data sources push RUNNING, SUCCESS or FAILURE here; the view sees only emissions made after it
   * subscribes.
   */
  private val stateSubject = PublishSubject.create<Resource>()

  private fun bindPagedList(pagedList: Observable<PagedList<PagedItem>>, view: ChequesView) {
    // Progress stays up until the first paged list or an error arrives.
    view.showProgress()
    disposables.addAll(
        pagedList.subscribe({
          view.hideProgress()
          view.showPagedList(it)
        }, {
          view.hideProgress()
          view.showError(it)
        }),
        stateSubject.observeOn(AndroidSchedulers.mainThread()).subscribe({
          when (it.status) {
            ResourceStatus.RUNNING -> view.showRequestState(Resource.running())
            ResourceStatus.SUCCESS -> view.showRequestState(Resource.success())
            ResourceStatus.FAILURE -> {
              view.showRequestState(Resource.failure(it.error))
              it.error?.let { view.showError(it) }
            }
          }
        })
    )
  }

  // True when the cheque belongs to an earlier month than the current header's one
  private fun isNewMonth(cheque: Cheque): Boolean {
    val calendar = Calendar.getInstance()
    // Called only once a header exists, and lastChequeTime is set together with every header.
    calendar.timeInMillis = lastChequeTime!!
    val lastYear = calendar.get(Calendar.YEAR)
    val lastMonth = calendar.get(Calendar.MONTH)

    calendar.timeInMillis = cheque.dateTime
    val chequeYear = calendar.get(Calendar.YEAR)
    val chequeMonth = calendar.get(Calendar.MONTH)

    // Example: a last cheque in year Y month 0 and a cheque in year Y-1 month 11 give true; a
    // cheque in the same or a later month gives false and joins the current group.
    return lastYear > chequeYear || (lastYear == chequeYear && lastMonth > chequeMonth)
  }

  // Groups cheques by month: a header goes before each month, and the finished month's total is stored in its header
  private fun buildItems(list: List<Cheque>): List<PagedItem> {
    return ArrayList<PagedItem>().apply {
      list.forEach { cheque ->
        when {
          header == null -> {
            // Header text comes from the view; with no view attached the date is null.
            header = ChequesHeader(view?.formatDate(cheque.dateTime))
            lastChequeTime = cheque.dateTime
            runningSum += cheque.amount
            headers.add(header!!)
            add(header!!)
            add(cheque)
          }
          isNewMonth(cheque) -> {
            // Closing a month stores its total in its header. Example: amounts 10 and 5 in one
            // month, then 7 in the previous month, give header1, c1, c2, header2, c3, with
            // header1.sum 15 and runningSum left at 7.
            header!!.sum = runningSum
            runningSum = 0.0
            header = ChequesHeader(view?.formatDate(cheque.dateTime))
            lastChequeTime = cheque.dateTime
            runningSum += cheque.amount
            headers.add(header!!)
            add(header!!)
            add(cheque)
          }
          else -> {
            runningSum += cheque.amount
            add(cheque)
          }
        }
      }
    }
  }

  override fun loadAt(index: Int) {
    // Pages of 30 without placeholders; the next page is requested when 10 rows remain unseen.
    val pagedList = RxPagedListBuilder(dataSourceFactory, PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setInitialLoadSizeHint(30)
        .setPrefetchDistance(10)
        .setPageSize(30)
        .build())
        .setFetchScheduler(Schedulers.io())
        .setNotifyScheduler(AndroidSchedulers.mainThread())
        .setInitialLoadKey(index)
        .buildObservable()
    // Binds only while a view is attached.
    withView { bindPagedList(pagedList, it) }
  }

  override fun destroy() {
    // clear disposes the current subscriptions but keeps the container usable.
    disposables.clear()
    super.destroy()
  }

  override fun invalidateData() {
    // Paging responds by asking the factory for a new source, whose loadInitial resets the
    // grouping.
    dataSourceFactory.dataSource?.invalidate()
  }

  private inner class DataSourceFactory : DataSource.Factory<Int, PagedItem>() {
    /**
     * Latest source created, kept so invalidateData can reach it.
     */
    var dataSource: ChequesDataSource? = null
      private set

    override fun create(): DataSource<Int, PagedItem> {
      dataSource = ChequesDataSource()
      return dataSource!!
    }
  }

  private inner class ChequesDataSource : PageKeyedDataSource<Int, PagedItem>() {
    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, PagedItem>) {
      // Grouping must restart here, or the first page would continue the month of a discarded
      // source.
      headers.clear()
      header = null
      lastChequeTime = null
      runningSum = 0.0

      // Always requests page 0, whatever initial key loadAt set; the next key handed to paging is
      // 1.
      disposables.add(ProfileService.createProfileService().getChequeList(0, 30).subscribe({
        // A source invalidated meanwhile leaves the grouping state to its replacement.
        if (isInvalid) return@subscribe
        stateSubject.onNext(Resource.success())
        callback.onResult(buildItems(it.operations), null, 1)
      }, {
        // Failures are reported only through stateSubject; the callback is not invoked.
        stateSubject.onNext(Resource.failure(it))
      }))
    }

    /**
     * Nothing is loaded before the first page, so paging only appends.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, PagedItem>) {
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, PagedItem>) {
      // Example: key 1 loads without emitting RUNNING, so a running state is reported only from
      // key 2 on.
      if (params.key > 1) stateSubject.onNext(Resource.running())
      disposables.add(ProfileService.createProfileService().getChequeList(params.key, 30)
          .subscribe({
            if (isInvalid) return@subscribe
            stateSubject.onNext(Resource.success())
            // Keys count pages: page 2 returns next key 3.
            callback.onResult(buildItems(it.operations), params.key + 1)
          }, {
            stateSubject.onNext(Resource.failure(it))
          }))
    }
  }
}
