/*
 * Backs a screen with a drawer of rows and a station list that depends on the device location.
 * Location callbacks store the latest fix and report location events through RxEventBus.
 * loadStations fetches stations for that fix and caches the response, and every result or failure
 * is also posted on the bus. getRows builds the rows list, and onRowClicked then changes it by
 * clearing every drawer row's selection before selecting the clicked row and redrawing. Permission
 * and settings problems from the location service are passed on unchanged to the view.
 */
package app.presenter

import android.location.Location
import app.drawer.PageRenderer
import app.header.HeaderRowItem
import location.LocationServiceCallback
import app.menu.NavigationItem
import mvp.BasePresenter
import app.navigation.RxEventBus
import app.settings.PreferenceStore
import by.st.a100.beans.station.StationListRequest
import by.st.a100.beans.station.StationListResponse
import by.st.a100.items.drawer.DrawerRowItem
import by.st.a100.network.services.StationService
import com.google.android.gms.common.api.ResolvableApiException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StationListPresenter : BasePresenter<StationView>(), StationPresenter, LocationServiceCallback {
    private var stations: StationListResponse? = null
    private var location: Location? = null
    private val rows: ArrayList<PageRenderer> = ArrayList()

    private fun replaceRow(item: DrawerRowItem) {
        item.setSelected(true)
        // The item came from rows in onRowClicked, so indexOf finds it. showRows then redraws the
        // list with the new selection.
        val index = rows.indexOf(item)
        rows[index] = item
        view?.showRows(rows)
    }

    private fun clearSelection() {
        rows.filterIsInstance<DrawerRowItem>().forEach {
            it.setSelected(false)
        }
    }

    private fun handleStations(response: StationListResponse) {
        RxEventBus.post(7, response)
        if (location != null) {
            // the result is not used
            PreferenceStore.isAutoOpenStation
        }
    }

    private fun onStationsSuccess(response: StationListResponse) {
        this.stations = response
        handleStations(response)
    }

    private fun onStationsError(e: Throwable) {
        view?.handleError(e)
        RxEventBus.post(8, e)
    }

    override fun onLocationUpdated(location: Location) {
        this.location = location
        RxEventBus.post(6, location)
        // the result is not used
        PreferenceStore.isAutoOpenStation
    }

    override fun onNoLocationFound() {
        this.location = null
        // With no fix, location stays null and a cached response is reused. Without a cache, the
        // request goes out with coordinates 0.0, 0.0.
        loadStations(false)
    }

    override fun onServiceInit() {
        // not used in this class
    }

    override fun onLocationRequested() {
        RxEventBus.post(5, true)
    }

    override fun getRows(): MutableList<PageRenderer> {
        // Clearing first means that repeated calls return one header plus the drawer rows, not
        // duplicates.
        rows.clear()
        rows.add(HeaderRowItem())
        rows.addAll(DrawerRowItem.createAll())
        return rows
    }

    override fun onRowClicked(row: NavigationItem) {
        val item = rows.filterIsInstance<DrawerRowItem>().find { it.drawerItem == row }
        // Clicking a row with no matching DrawerRowItem, or the row already selected, changes
        // nothing and does not redraw.
        if (item != null && !item.isSelected()) {
            clearSelection()
            replaceRow(item)
        }
    }

    override fun onSettingsChangeUnavailable() {
        view?.showSettingsChangeUnavailable()
    }

    override fun onPermissionBlocked() {
        view?.showPermissionBlocked()
    }

    override fun onPermissionDenied() {
        view?.requestLocationPermission()
    }

    override fun onResolutionRequired(resolvableApiException: ResolvableApiException) {
        view?.showResolution(resolvableApiException)
    }

    override fun loadStations(refresh: Boolean) {
        // refresh forces a new request. Otherwise a stored response is replayed through
        // handleStations without using the network.
        if (refresh || stations == null) {
            StationService.createStationService().getStations(StationListRequest(location?.longitude ?: 0.0, location?.latitude ?: 0.0))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ onStationsSuccess(it) }, { onStationsError(it) })
        } else {
            handleStations(stations!!)
        }
    }

    companion object {

    }
}
