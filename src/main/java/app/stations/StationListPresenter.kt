/*
 * Keeps the last known location and the last loaded station list, and pushes both to the view.
 * Loading stations or receiving a new location fills each station's distance field in place before
 * the list is shown, and the flag passed to the view says whether those distances are valid. The
 * loading indicator is shown on refresh and hidden once data or an error arrives.
 */
package app.stations

import android.location.Location
import by.st.a100.beans.station.StationListResponse
import by.st.a100.beans.station.StationResponse
import by.st.a100.items.station.StationItem
import mvp.BasePresenter

class StationListPresenter : BasePresenter<StationListView>(), StationListCallbacks
{
	private var location: Location? = null
	private var stations: List<StationResponse>? = null
	
	private fun notifyError(ex: Throwable)
	{
		view?.showError(ex)
	}
	
	// Without a known location the stations are shown unchanged with distances hidden; otherwise
	// distances are in metres, as returned by distanceTo.
	private fun updateDistances(stations: List<StationResponse>)
	{
		val currentLocation = location
		if (currentLocation != null)
		{
			for (station in stations)
			{
				val stationLocation = Location("")
				stationLocation.latitude = station.latitude
				stationLocation.longitude = station.longitude
				station.distance = currentLocation.distanceTo(stationLocation)
			}
			view?.showStations(stations, true)
		}
		else
		{
			view?.showStations(stations, false)
		}
	}
	
	private fun recalculateDistances(location: Location)
	{
		// Before any list has loaded, a new location is only stored and is applied when stations
		// arrive.
		val loadedStations = stations?: return
		for (station in loadedStations)
		{
			val stationLocation = Location("")
			stationLocation.latitude = station.latitude
			stationLocation.longitude = station.longitude
			station.distance = location.distanceTo(stationLocation)
		}
		view?.showStations(loadedStations, true)
	}
	
	override fun onError(ex: Throwable)
	{
		notifyError(ex)
		view?.hideLoading()
	}
	
	override fun onLocationChanged(location: Location)
	{
		this.location = location
		recalculateDistances(location)
	}
	
	override fun onStationSelected(item: StationItem)
	{
		// The location is null if no fix has arrived yet.
		view?.openStation(item.response, location)
	}
	
	override fun onRefresh()
	{
		view?.showLoading()
		view?.onRefresh()
	}
	
	override fun onStationsLoaded(stations: StationListResponse)
	{
		this.stations = stations.stations
		updateDistances(stations.stations)
		view?.hideLoading()
	}
}
