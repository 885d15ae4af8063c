/*
 * Contract driven by the station screen. The screen passes in location fixes, loaded stations,
 * selections and errors, and asks for location display and document acceptance.
 */
package station

import android.location.Location
import by.st.a100.beans.station.StationListResponse
import by.st.a100.beans.station.StationResponse
import mvp.Presenter

interface StationPresenter : Presenter<StationView> {
    fun checkServices()
    fun showCurrentLocation()
    fun onError(throwable: Throwable)
    fun onLocationChanged(location: Location)
    fun enableMyLocation()

    fun onStationsLoaded(response: StationListResponse)
    fun onDocumentsRequested()
    fun onStationSelected(station: StationResponse)
}
