/*
 * Display side of the station screen, driven by StationPresenterImpl. It covers the station list,
 * own location and camera, the refresh prompt, the street address, the documents dialog and its
 * loading state, and station details. The current location passed with station details may be null
 * before the first fix.
 */
package station

import android.location.Location
import by.st.a100.beans.station.StationResponse
import ui.BaseView

interface StationView : BaseView {
    fun showStations(stations: List<StationResponse>)
    fun enableMyLocation()
    fun hideRefreshPrompt()
    fun updateLocation(location: Location)
    fun moveCamera(location: Location)
    fun showRefreshPrompt()
    fun showDocumentsDialog()
    fun showDocumentsLoading()
    fun onDocumentsUpdated()
    fun showAddress(address: String?)
    fun showStationDetails(selectedStation: StationResponse, currentLocation: Location?)
}
