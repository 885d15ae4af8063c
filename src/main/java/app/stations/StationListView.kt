/*
 * Screen contract for the station list: showing stations, loading state and errors, opening a
 * station, and starting a reload.
 */
package app.stations

import android.location.Location
import by.st.a100.beans.station.StationResponse
import ui.BaseView

interface StationListView : BaseView
{
	fun showStations(stations: List<StationResponse>, showDistance: Boolean)
	fun showLoading()
	override fun showError(ex: Throwable)
	fun hideLoading()
	fun openStation(station: StationResponse, location: Location?)
	fun onRefresh()
}
