/*
 * Places fuel station pins on a Google map, opens a dispenser bottom sheet for a tapped pin,
 * follows the user's location and shows the terms dialog. Control runs from getMapAsync to
 * onMapReady, which stores the map, sets its style, camera and listeners and only then subscribes
 * to bus events. Each event payload goes to the presenter, which answers through the StationView
 * methods here. Those methods use googleMap, so they rely on that subscription order. Lifecycle
 * callbacks are forwarded to the MapView, and markerStations links the pins drawn by showStations
 * to the marker click handler.
 */
package by.st.a100.fragments.map

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.view.View
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import by.st.a100.R
import by.st.a100.activities.browser.BrowserActivity
import by.st.a100.beans.station.StationInformation
import by.st.a100.beans.station.StationListResponse
import by.st.a100.beans.station.StationResponse
import by.st.a100.fragments.dispenser.DispenserBottomSheetFragment
import app.menu.MapCity
import app.menu.toCameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.dialogs.PolicyDialog
import app.fragment.BaseMvpFragment
import app.navigation.RxEventBus
import app.payment4.EventSubscriptionOwner
import app.settings.PreferenceStore
import station.StationPresenter
import station.StationPresenterImpl
import station.StationView
import app.util3.dpToPx

class MapFragment : BaseMvpFragment<StationView, StationPresenter>(),
                    StationView,
                    OnMapReadyCallback,
                    EventSubscriptionOwner {

   companion object {
      fun newInstance(): MapFragment {
         return MapFragment()
      }
   }

   @BindView(R.id.fm_map) lateinit var map: MapView
   @BindView(R.id.fm_my_location) lateinit var locationButton: FloatingActionButton

   @BindView(R.id.fm_address_container) lateinit var addressContainer: View
   @BindView(R.id.fm_location_address) lateinit var address: TextView

   private lateinit var googleMap: GoogleMap

   /**
    * Maps each pin currently on the map to its station so that a marker click can be turned back
    * into station data; it is rebuilt in full on every showStations call.
    */
   private val markerStations = linkedMapOf<Marker, StationResponse>()

   /**
    * Stays false until updateLocation first runs and then stays true; until then, dragging the map
    * does not show the location button.
    */
   private var locationReceived = false

   /**
    * Holds the dialog last shown so that a new showDocumentsDialog call can dismiss it first,
    * leaving at most one open.
    */
   private var policyDialog: PolicyDialog? = null

   override fun getLayoutResId(): Int = R.layout.fragment_map

   override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
      hideRefreshPrompt()
      // MapView needs onCreate before getMapAsync; onMapReady then arrives on this fragment
      // asynchronously.
      map.onCreate(savedInstanceState)
      map.getMapAsync(this)
   }

   override fun showRefreshPrompt() {
      locationButton.show()
   }

   override fun hideRefreshPrompt() {
      locationButton.hide()
   }

   override fun releaseEventSubscriptions() {
      unsubscribeFromEvents()
   }

   override fun createPresenter(): StationPresenter = StationPresenterImpl(context!!)

   override fun showDocumentsDialog() {
      policyDialog?.dismiss()
      policyDialog = PolicyDialog(
         context as Context,
         onGoToTerms = {
            startActivity(BrowserActivity.createIntent(context as Context, R.string.about_offert,
                                                       "https://fuel-network.example/polzovatelskoe-soglashenie-oferta/"))
         },
         onGoToPrivatePolicy = {
            startActivity(BrowserActivity.createIntent(context as Context, R.string.about_policy,
                                                       "https://fuel-network.example/politika-konfidentsialnosti/"))
         },
         onConfirm = {
            presenter.onDocumentsRequested()
         }
      )
               .apply { show() }
   }

   override fun showStations(stationList: List<StationResponse>) {
      // Old pins are removed from the map before the entries are cleared; clearing alone would
      // leave pins on the map that no click could resolve.
      markerStations.forEach { (marker, _) -> marker.remove() }
      markerStations.clear()

      // Only an explicit true for isDisabled picks the disabled pin; null or false get the normal
      // pin.
      stationList.forEach { station ->

         val icon = if (station.isDisabled == true) {
            BitmapDescriptorFactory.fromResource(R.drawable.ic_disabled_pin_small)
         } else {
            BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_small)
         }

         val markerOptions = MarkerOptions()
            .position(LatLng(station.latitude, station.longitude))
            .icon(icon)
            .title(station.name)

         // This needs googleMap, which exists only after onMapReady; the station list arrives
         // through an event subscribed there, so by that path it cannot come earlier.
         val marker = googleMap.addMarker(markerOptions)
         markerStations.put(marker, station)
      }
   }

   override fun moveCamera(location: Location) {
      // Keeps the current zoom unless it is below 12 or above 17: a zoom of 10 becomes 14.5, 13
      // stays 13, and 18 becomes 16.5.
      val zoom = googleMap.cameraPosition.zoom.let { zoom ->
         val minZoom = if (zoom < 12f) 14.5f else zoom
         val maxZoom = if (minZoom > 17f) 16.5f else minZoom
         maxZoom
      }
      val position = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(LatLng(location.latitude, location.longitude), zoom))
      googleMap.animateCamera(position)
   }

   @SuppressLint("MissingPermission")
   override fun enableMyLocation() {
      googleMap.isMyLocationEnabled = true
   }

   override fun onDocumentsUpdated() {
      hideProgress()
   }

   override fun onMapReady(googleMap: GoogleMap?) {
      googleMap ?: return

      this.googleMap = googleMap

      // The raw style resource is applied only when the stored style setting equals 1; otherwise
      // the default map look stays.
      if (PreferenceStore.mapStyle == 1) {
         googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style))
      }

      googleMap.moveCamera(MapCity.MINSK.toCameraUpdate())

      // Only user gestures count, not programmatic moves such as animateCamera in moveCamera, so
      // following the user's position never shows the button by itself.
      googleMap.setOnCameraMoveStartedListener { reason -> if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE && locationReceived) showRefreshPrompt() }

      // Returning true consumes the click, so the map skips its default marker handling of opening
      // the info window and centring on the pin; a marker not in markerStations does nothing.
      googleMap.setOnMarkerClickListener { marker ->
         markerStations[marker]?.let { presenter.onStationSelected(it) }
         true
      }

      googleMap.uiSettings.isMyLocationButtonEnabled = false
      googleMap.uiSettings.isCompassEnabled = false

      // Subscribing last means every event handler can already use googleMap.
      subscribeToEvents()

      if (PreferenceStore.getIsShowMapCompassValue()) positionCompass()
   }

   override fun onDestroyView() {
      // Events are dropped before the MapView is destroyed, so no late event can reach the
      // presenter and then a destroyed map.
      unsubscribeFromEvents()
      map.onDestroy()
      super.onDestroyView()
   }

   override fun onLowMemory() {
      super.onLowMemory()
      map.onLowMemory()
   }

   @OnClick(R.id.fm_my_location) fun onMoveToUserLocationClick() {
      presenter.showCurrentLocation()
   }

   override fun onPause() {
      super.onPause()
      map.onPause()
   }

   override fun onResume() {
      super.onResume()
      map.onResume()
   }

   override fun onStart() {
      super.onStart()
      map.onStart()

      // Runs on every start, so the check repeats each time the fragment comes back into view.
      presenter.checkServices()
   }

   override fun onStop() {
      super.onStop()
      map.onStop()
   }

   override fun showStationDetails(station: StationResponse, location: Location?) {
      // The station's coordinates are wrapped in a Location so that the sheet gets both points as
      // the same type; the user location may be null and is passed on unchanged.
      val stationLocation = Location("").apply {
         latitude = station.latitude
         longitude = station.longitude
      }

      val stationInfo = StationInformation(station.id,
                                           station.address,
                                           station.name,
                                           location,
                                           stationLocation,
                                           station.pumpCount,
                                           station.filters,
                                           station.isDisabled)

      DispenserBottomSheetFragment.newInstance(stationInfo)
         .show(hostFragmentManager, DispenserBottomSheetFragment.tag)
   }

   override fun showAddress(address: String?) {
      // A null, empty or whitespace-only address hides the whole address row instead of showing
      // blank text.
      if (!address.isNullOrBlank()) {
         this.address.text = address

         addressContainer.visibility = View.VISIBLE
      } else {
         addressContainer.visibility = View.GONE
      }
   }

   override fun updateLocation(location: Location) {
      locationReceived = true
   }

   override fun showDocumentsLoading() {
      showDefaultProgress()
   }

   private fun positionCompass() {
      // Nothing happens if no view carries this tag, and the compass then stays disabled as set in
      // onMapReady.
      map.findViewWithTag<View>("GoogleMapCompass")?.let { compass ->
         val width = compass.width
         val height = compass.height

         val layoutParams = RelativeLayout.LayoutParams(width, height).apply {
            // Passing 0 as the subject removes the left and top anchors the compass had, so the
            // bottom and right rules below take effect with margins of 24 dp and 88 dp.
            addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
            addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)

            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)

            setMargins(0, 0, 24.dpToPx(), 88.dpToPx())
         }

         compass.layoutParams = layoutParams

         googleMap.uiSettings.isCompassEnabled = true
      }
   }

   private fun subscribeToEvents() {
      // Each event number carries one payload type, which is cast before it reaches the presenter:
      // a Boolean for 5, a Location for 6, a StationListResponse for 7 and a Throwable for 8. For
      // 5, only true enables the my-location layer.
      RxEventBus.subscribe(5, this) { finished ->
         if (finished as Boolean) presenter.enableMyLocation()
      }

      RxEventBus.subscribe(6, this) { location ->
         presenter.onLocationChanged(location as Location)
      }

      RxEventBus.subscribe(7, this) { stations ->
         presenter.onStationsLoaded(stations as StationListResponse)
      }

      RxEventBus.subscribe(8, this) { error ->
         presenter.onError(error as Throwable)
      }
   }

   private fun unsubscribeFromEvents() {
      // Drops every subscription registered with this fragment as owner, which covers all four
      // from subscribeToEvents; releaseEventSubscriptions reuses this.
      RxEventBus.dispose(this)
   }
}
