/*
 * Shows a pull-to-refresh list of stations sorted by distance, or an info message when the list is
 * empty or loading fails. Data arrives on RxEventBus events 6, 7 and 8, carrying a location, a
 * station list and an error. Each one is cast and handed to the presenter, which calls back into
 * showStations, showError, showLoading, hideLoading or openStation. Selecting a station opens a
 * DispenserBottomSheetFragment built from the station and the last location. The subscriptions are
 * keyed on this fragment and are released either through releaseEventSubscriptions or in
 * onDestroy.
 */
package by.st.a100.fragments.station

import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.drawer.DrawerAdapter
import app.drawer.DrawerItemListener
import app.drawer.PageRenderer
import app.fragment.BaseMvpFragment
import app.navigation.RxEventBus
import app.payment4.EventSubscriptionOwner
import app.stations.StationListCallbacks
import app.stations.StationListPresenter
import app.stations.StationListView
import butterknife.BindView
import by.st.a100.R
import by.st.a100.beans.station.StationInformation
import by.st.a100.beans.station.StationListResponse
import by.st.a100.beans.station.StationResponse
import by.st.a100.fragments.dispenser.DispenserBottomSheetFragment
import by.st.a100.items.station.StationItem
import error.getErrorMessage

class StationFragment : BaseMvpFragment<StationListView, StationListCallbacks>(), StationListView, EventSubscriptionOwner {

    @BindView(R.id.fs_srl)
    lateinit var srl: SwipeRefreshLayout

    @BindView(R.id.fs_stations)
    lateinit var stations: RecyclerView

    @BindView(R.id.fs_info_message)
    lateinit var infoMessage: LinearLayout

    @BindView(R.id.fs_info_message_text)
    lateinit var infoMessageText: TextView

    /**
     * The adapter is created empty in onActivityCreatedHook, and each showStations call replaces
     * its items.
     */
    private lateinit var adapter: DrawerAdapter

    private fun subscribeToEvents() {
        // The spinner is switched on before any event arrives, and only hideLoading switches it
        // off.
        showLoading()

        // Each payload is cast to the type its handler expects, so a mismatched payload throws a
        // ClassCastException.
        RxEventBus.subscribe(6, this) { location -> presenter.onLocationChanged(location as Location) }
        RxEventBus.subscribe(7, this) { response -> presenter.onStationsLoaded(response as StationListResponse) }
        RxEventBus.subscribe(8, this) { ex -> presenter.onError(ex as Throwable) }
    }

    private fun unsubscribeFromEvents() {
        RxEventBus.dispose(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_stations
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        // The click cast to StationItem holds because showStations only ever puts StationItems
        // into this adapter.
        adapter = DrawerAdapter(context!!, ArrayList(), object : DrawerItemListener {
            override fun onItemClick(item: PageRenderer) {
                presenter.onStationSelected(item as StationItem)
            }
        })

        stations.layoutManager = LinearLayoutManager(context)
        stations.adapter = adapter
        // A swipe goes straight to the presenter, which is separate from this fragment's own
        // onRefresh.
        srl.setOnRefreshListener {
            presenter.onRefresh()
        }
        srl.setColorSchemeColors(resources.getColor(R.color.colorAccent))

        // Subscribing comes last, so the adapter and views are ready when the first event is
        // delivered.
        subscribeToEvents()
    }

    override fun showStations(stationList: List<StationResponse>, seeDistance: Boolean) {
        // An empty list hides the RecyclerView and shows the empty-station message instead.
        if (!stationList.isEmpty()) {
            infoMessage.visibility = View.GONE
            stations.visibility = View.VISIBLE

            // Nearest stations first
            val stationItems = StationItem.createItems(stationList, seeDistance).sortedWith(Comparator { o1, o2 ->
                val d1 = o1.response.distance
                val d2 = o2.response.distance

                // The comparator sorts in ascending order, and sortedWith is stable, so distances
                // 3.0, 1.5a, 1.5b come out as 1.5a, 1.5b, 3.0.
                if (d1 < d2) -1 else if (d1 > d2) 1 else 0
            })

            adapter.setItems(stationItems)
        } else {
            stations.visibility = View.GONE
            infoMessageText.text = getString(R.string.station_list_empty)
            infoMessage.visibility = View.VISIBLE
        }

    }

    override fun releaseEventSubscriptions() {
        unsubscribeFromEvents()
    }

    override fun createPresenter(): StationListCallbacks {
        return StationListPresenter()
    }

    override fun showLoading() {
        srl.isRefreshing = true
    }

    override fun showError(ex: Throwable) {
        // The base handling runs first, and then the list is replaced by the error text.
        super.showError(ex)
        stations.visibility = View.GONE
        infoMessageText.text = ex.getErrorMessage(context!!)
        infoMessage.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        srl.isRefreshing = false
    }

    override fun onDestroy() {
        // The subscriptions outlive onDestroyView and are only dropped here or by
        // releaseEventSubscriptions.
        unsubscribeFromEvents()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {}

    override fun openStation(station: StationResponse, location: Location?) {
        // This Location exists only to carry the station's coordinates into StationInformation.
        val stationLocation = Location("").also {
            it.latitude = station.latitude
            it.longitude = station.longitude
        }

        // The user's location may be null and is passed through unchanged.
        val information = StationInformation(
            station.id, station.address, station.name,
            location, stationLocation, station.pumpCount,
            station.filters, station.isDisabled
        )

        DispenserBottomSheetFragment.newInstance(information)
            .show(hostFragmentManager, DispenserBottomSheetFragment.tag)
    }

    override fun onRefresh() {
        // This posts event 9 with true onto the bus instead of calling the presenter directly.
        RxEventBus.post(9, true)
    }

    companion object {
        fun newInstance() = StationFragment()
    }
}
