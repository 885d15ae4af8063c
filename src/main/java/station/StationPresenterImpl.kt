/*
 * Coordinates the station map. It keeps the latest location fix and centers the camera on it on
 * the first fix or on request. It prompts for a refresh once the fix drifts more than 100 m from
 * where the camera was last centered, and turns each fix into a street address. Stations go
 * straight to the view, and a selected station is shown together with the current location. It
 * also checks whether both documents are accepted and, when asked, marks them accepted on the
 * server and then in the application; that request is disposed on detach.
 */
package station

import android.content.Context
import android.location.Geocoder
import android.location.Location
import app.settings.PreferenceStore
import by.st.a100.A100Application
import by.st.a100.beans.document.DocumentStatusBody
import by.st.a100.beans.station.StationListResponse
import by.st.a100.beans.station.StationResponse
import by.st.a100.network.services.ProfileService
import io.reactivex.Observable
import mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class StationPresenterImpl(private val context: Context) : BasePresenter<StationView>(), StationPresenter {

    /**
     * Where the camera was last centered. Only showCurrentLocation sets it, and it is the
     * reference point for the drift check.
     */
    private var lastLocation: Location? = null
    private var stations: List<StationResponse>? = null
    /**
     * The latest fix. It stays null until the first onLocationChanged, which is how that call is
     * recognized as the first attempt.
     */
    private var currentLocation: Location? = null

    private fun checkLocationDrift(location: Location) {
        // A null lastLocation counts as 0 m, so there is no prompt. A fix 150 m away shows the
        // prompt; one 80 m away does not.
        if (lastLocation?.distanceTo(location) ?: 0f > 100f) {
            view?.showRefreshPrompt()
        }
    }

    private fun showStationsInternal(stations: List<StationResponse>) {
        view?.showStations(stations)
    }

    private fun updateLocationInternal(location: Location, firstAttempt: Boolean) {
        view?.updateLocation(location)
        // Only the first fix centers the camera automatically; later fixes just pass the location
        // to the view.
        if (firstAttempt) showCurrentLocation()
    }

    private fun getAddress(location: Location) {
        // The subject already holds a Geocoder for the app language's locale, so the subscriber
        // gets it at once and the lookup runs once per call.
        BehaviorSubject.create<Geocoder>().apply {
            onNext(Geocoder(context, PreferenceStore.appLanguage.locale))
        }
            .map { it.getFromLocation(location.latitude, location.longitude, 1) }
            .flatMap { addresses -> Observable.fromIterable(addresses) }
            .filter { !it.thoroughfare.isNullOrEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ address ->
                val addressStr = if (address.subThoroughfare == null)
                    // For example, street "Main" with number "5" gives "Main 5", and a null number
                    // gives just "Main".
                    address.thoroughfare else "${address.thoroughfare} ${address.subThoroughfare}"
                view?.showAddress(addressStr)
            }, { _ ->
                view?.showAddress(null)
            })
    }

    override fun onStationSelected(station: StationResponse) {
        view?.showStationDetails(station, currentLocation)
    }

    override fun checkServices() {
        // Shows the dialog if either flag is false.
        if (!(A100Application.requireInstance().privacyPolicyAccepted &&
                A100Application.requireInstance().contractOfferAccepted)
        ) view?.showDocumentsDialog()
    }

    override fun showCurrentLocation() {
        // Does nothing before the first fix. Otherwise it centers the camera, hides the prompt and
        // records the spot for the drift check.
        currentLocation?.let { location ->
            view?.moveCamera(location)
            view?.hideRefreshPrompt()
            lastLocation = location
        }
    }

    override fun onError(throwable: Throwable) = Unit

    override fun onLocationChanged(location: Location) {
        // Checked before currentLocation is overwritten.
        val firstAttempt = currentLocation == null
        currentLocation = location
        updateLocationInternal(location, firstAttempt)
        // Runs after updateLocationInternal. On the first fix, lastLocation has just been set to
        // this same location, so the drift is 0.
        checkLocationDrift(location)
        getAddress(location)
    }

    override fun enableMyLocation() {
        view?.enableMyLocation()
    }

    override fun onStationsLoaded(response: StationListResponse) {
        stations = response.stations
        showStationsInternal(response.stations)
    }

    private var documentsSub: Disposable? = null

    override fun onDocumentsRequested() {
        view?.showDocumentsLoading()
        // Sends both flags as true. The application's flags are set only once the server accepts
        // the change.
        documentsSub = ProfileService.createProfileService()
            .setDocumentsStatus(DocumentStatusBody(true, true))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                A100Application.requireInstance().privacyPolicyAccepted = true
                A100Application.requireInstance().contractOfferAccepted = true
                view?.onDocumentsUpdated()
            }, { throwable ->
                view?.onDocumentsUpdated()
                view?.showError(throwable)
            })
    }

    override fun detachView() {
        // A pending document update no longer reaches the view or keeps it.
        documentsSub?.dispose()
        super.detachView()
    }

    companion object

}
