/*
 * Contract through which the station list screen reports errors, location updates, station
 * selection, refresh requests and loaded data to its presenter.
 */
package app.stations

import android.location.Location
import by.st.a100.beans.station.StationListResponse
import by.st.a100.items.station.StationItem
import mvp.Presenter

interface StationListCallbacks : Presenter<StationListView>
{
	fun onError(ex: Throwable)
	fun onLocationChanged(location: Location)
	fun onStationSelected(item: StationItem)
	fun onRefresh()
	fun onStationsLoaded(stations: StationListResponse)
}
