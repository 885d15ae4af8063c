/*
 * Robolectric tests of HomeActivity's drawer, map, station list, filters, user-agreement dialog
 * and station sheet, followed by direct tests of MapsNavigator and GoogleLocationService. Each
 * test starts its own Backend. Most then open home, grant fine location with grantLocation and
 * feed a GPS fix with fix(); the map and the distance-ordered station list are computed from that
 * fix. control() and map() reach the ControlFragment in content_frame and the GoogleMap of its
 * single MapFragment. rows() lays a RecyclerView out tall enough for all its rows to be bound.
 * drainStarted() empties the application's queue of started activities before a check of the next
 * one.
 */
package by.st.a100.home

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.history.HistoryFragment
import app.navigation.MapsNavigator
import backend.Backend
import by.st.a100.A100Application
import by.st.a100.AppDriver
import by.st.a100.R
import by.st.a100.activities.browser.BrowserActivity
import by.st.a100.activities.filter.FilterActivity
import by.st.a100.activities.home.HomeActivity
import by.st.a100.beans.document.DocumentStatusBody
import by.st.a100.fragments.control.ControlFragment
import by.st.a100.fragments.dispenser.DispenserBottomSheetFragment
import by.st.a100.fragments.map.MapFragment
import by.st.a100.fragments.station.StationFragment
import by.st.a100.network.services.ProfileService
import by.st.a100.service.GoogleLocationService
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.floatingactionbutton.FloatingActionButton
import location.LocationServiceCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy
import java.time.Duration

/** The home screen's map, stations, filters and drawer, then the location and navigation rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private lateinit var backend: Backend
    /**
     * Getters, so each use fetches the current application and its LocationManager rather than
     * keeping one across tests.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val locations get() = app.getSystemService(LocationManager::class.java)

    @Before fun setUp() {
        backend = AppDriver.startBackend()
    }

    @After fun tearDown() {
        shadowOf(Looper.getMainLooper()).idle() // lets ButterKnife's click debouncer re-enable itself for the next test
        backend.stop()
    }

    /**
     * Opens home against this test's backend and returns the activity from its controller.
     */
    private fun home() = AppDriver.openHome(backend).get()

    /**
     * Grants the permission in the shadow application, then hands the activity the result under
     * request code 3333, the code its permission request uses. The activity then proceeds as after
     * a real dialog.
     */
    private fun grantLocation(a: HomeActivity) {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        a.onRequestPermissionsResult(3333, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(PERMISSION_GRANTED))
    }

    /**
     * Feeds one GPS location, stamped with the current time, through the shadow LocationManager.
     * The default coordinates are the fix that the map and distance checks below expect.
     */
    private fun fix(lat: Double = 53.93, lon: Double = 27.59) {
        shadowOf(locations).simulateLocation(Location(GPS_PROVIDER).apply { latitude = lat; longitude = lon; time = System.currentTimeMillis() })
        AppDriver.waitUntil { true }
    }

    /**
     * The cast throws if another fragment, such as history, is in content_frame.
     */
    private fun control(a: HomeActivity) = a.supportFragmentManager.findFragmentById(R.id.content_frame) as ControlFragment

    /**
     * getMapAsync delivers the map through a callback, so the map is captured in a local and the
     * method waits until it arrives. single() fails unless exactly one MapFragment is attached.
     */
    private fun map(a: HomeActivity): GoogleMap {
        var map: GoogleMap? = null
        control(a).childFragmentManager.fragments.filterIsInstance<MapFragment>().single().map.getMapAsync { map = it }
        AppDriver.waitUntil { map != null }
        return map!!
    }

    /** Every row of a list, laid out tall enough to hold them all. */
    private fun rows(list: RecyclerView): List<View> {
        // measure(0, 0) passes unspecified specs, and layout then gives 480 × 4000 px so every row
        // is bound. !! fails for a row that still has no view holder, e.g. in a list too long for
        // 4000 px.
        list.measure(0, 0)
        list.layout(0, 0, 480, 4000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    private fun drainStarted() {
        // nextStartedActivity removes the intent it returns, so the loop ends with the queue
        // empty.
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    @Test fun drawerOpensEachSectionAndBackLeavesTheApp() {
        val a = home()
        // The home menu item opens the drawer. The loop advances the clock 20 × 50 ms = 1 s and
        // calls computeScroll() at each step, which moves the drawer's animation along.
        a.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        val layout = a.findViewById<DrawerLayout>(R.id.ah_drawer)
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); layout.computeScroll() }
        assertTrue(layout.isDrawerOpen(GravityCompat.START))
        val drawer = a.findViewById<RecyclerView>(R.id.ah_recycler)
        // Row 2 opens history, and it alone is marked selected among the eight rows.
        rows(drawer)[2].performClick()
        AppDriver.waitUntil { true }
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.content_frame) is HistoryFragment)
        val selected = rows(drawer).map { it.isSelected }
        assertEquals(listOf(false, false, true, false, false, false, false, false), selected)
        rows(drawer)[1].performClick()
        AppDriver.waitUntil { true }
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.content_frame) is ControlFragment)
        // The first back from the map only shows the exit toast; a second back finishes the
        // activity.
        a.onBackPressed()
        assertEquals(a.getString(R.string.dialog_exit_app), ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test fun locationReachesTheHomeScreenAfterSettingsAndPermission() {
        // GPS starts off, so home asks the system to enable it through an intent sender with
        // request code 2222.
        shadowOf(locations).setProviderEnabled(GPS_PROVIDER, false)
        val a = home()
        AppDriver.waitUntil { shadowOf(a).lastIntentSenderRequest != null }
        assertEquals(2222, shadowOf(a).lastIntentSenderRequest.requestCode)
        shadowOf(locations).setProviderEnabled(GPS_PROVIDER, true)
        // GPS is switched on before the OK result is returned. Home then requests location
        // permission with code 3333.
        shadowOf(a).callOnActivityResult(2222, Activity.RESULT_OK, null)
        assertEquals(3333, shadowOf(a).lastRequestedPermission.requestCode)
        // A denial only shows a toast. The grant and fix after it turn on the map's my-location
        // layer and centre the camera on the fix.
        a.onRequestPermissionsResult(3333, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(PERMISSION_DENIED))
        assertEquals(a.getString(R.string.station_location_permission_cancelled), ShadowToast.getTextOfLatestToast())
        grantLocation(a)
        fix()
        val map = map(a)
        assertTrue(map.isMyLocationEnabled)
        assertEquals(53.93 to 27.59, map.cameraPosition.target.let { it.latitude to it.longitude })
    }

    @Test fun stationsFromTheServerAreMarkedOnTheMapAndTheMapRecentres() {
        val a = home()
        grantLocation(a)
        fix()
        val map = map(a)
        // The backend's five stations become five markers, each titled with its station number.
        AppDriver.waitUntil { map.markers.size == 5 }
        assertEquals((1..5).map { "АЗС №$it" }.toSet(), map.markers.map { it.title }.toSet())
        val recentre = a.findViewById<FloatingActionButton>(R.id.fm_my_location)
        // A gesture that moves the map away shows the recentre button. Clicking it moves the
        // camera back to the fix and hides the button.
        map.moveCameraByGesture(CameraUpdateFactory.newLatLngZoom(LatLng(53.0, 27.0), 10f))
        assertTrue(recentre.isOrWillBeShown)
        recentre.performClick()
        assertEquals(53.93 to 27.59, map.cameraPosition.target.let { it.latitude to it.longitude })
        assertTrue(recentre.isOrWillBeHidden)
    }

    @Test fun stationListIsNearestFirstAndRefreshes() {
        val a = home()
        grantLocation(a)
        fix()
        // Page 1 of the control pager holds the station list.
        control(a).pager.currentItem = 1
        AppDriver.waitUntil { true }
        val list = a.findViewById<RecyclerView>(R.id.fs_stations)
        val rows = rows(list)
        // Rows are ordered by distance from the fix: station 1 comes first at 172 m, then 5, 2, 3
        // and 4.
        assertEquals(listOf(1, 5, 2, 3, 4).map { "АЗС №$it" }, rows.map { text(it, R.id.ifs_name) })
        assertEquals("172 m", text(rows[0], R.id.ifs_distance))
        // Each row tags the fuels its station offers; the third row's station has gas but no
        // AI-98.
        assertEquals(View.VISIBLE, rows[2].findViewById<View>(R.id.ifs_tag_gas).visibility)
        assertEquals(View.GONE, rows[2].findViewById<View>(R.id.ifs_tag_AI98).visibility)
        // The StationFragment's presenter is refreshed directly, without a swipe.
        val stations = control(a).childFragmentManager.fragments.filterIsInstance<StationFragment>().single().presenter
        stations.onRefresh()
        AppDriver.waitUntil { map(a).markers.firstOrNull()?.title == "АЗС №1" } // the server sorts from the user's fix
        // With the backend stopped a refresh fails: the info message replaces the list and the
        // refresh indicator is turned off.
        backend.stop()
        stations.onRefresh()
        AppDriver.waitUntil { a.findViewById<View>(R.id.fs_info_message).visibility == View.VISIBLE }
        assertEquals(View.GONE, list.visibility)
        assertFalse(a.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.fs_srl).isRefreshing)
    }

    @Test fun userAgreementIsAcceptedFromTheMap() {
        val c = AppDriver.openHome(backend)
        // Both documents are marked unaccepted on the server and in the app. The activity is then
        // cycled through pause, stop, start and resume, which brings the agreement dialog up
        // again.
        ProfileService.createProfileService().setDocumentsStatus(DocumentStatusBody(false, false)).blockingFirst()
        A100Application.requireInstance().apply { privacyPolicyAccepted = false; contractOfferAccepted = false }
        c.pause().stop().start().resume()
        // The dialog is found among shown MaterialDialogs by its custom view's id. single() fails
        // if none or more than one matches.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<MaterialDialog>()
            .single { it.isShowing && it.customView?.id == R.id.fr_offert_and_policy_text }
        val text = dialog.customView as TextView
        // Emptied so that the next popped intent comes from the clicked link. The last clickable
        // span in the text opens BrowserActivity.
        drainStarted()
        (text.text as Spanned).getSpans(0, text.length(), ClickableSpan::class.java).last().onClick(text)
        assertEquals(BrowserActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Accepting sets privacyPolicyAccepted in the app. After signing in again, both flags are
        // true.
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        AppDriver.waitUntil { A100Application.requireInstance().privacyPolicyAccepted }
        AppDriver.signIn()
        assertTrue(A100Application.requireInstance().privacyPolicyAccepted && A100Application.requireInstance().contractOfferAccepted)
    }

    @Test fun filterChoiceIsSavedAndTheStationsFollowIt() {
        val a = home()
        // The first toolbar button starts FilterActivity for a result with request code 2049, and
        // the test builds that activity from the same intent.
        a.findViewById<ViewGroup>(R.id.toolbar_options_menu).getChildAt(0).performClick()
        val request = shadowOf(a).nextStartedActivityForResult
        assertEquals(2049, request.requestCode)
        var filter = Robolectric.buildActivity(FilterActivity::class.java, request.intent).setup().get()
        // The coffee row appears once the filter has loaded, so the clicks wait for it.
        AppDriver.waitUntil { filter.coffeeContainer.visibility == View.VISIBLE }
        // AI-95 and coffee are toggled on, and the services row opens a picker of service names.
        for (id in listOf(R.id.af_ai95_container, R.id.af_coffee_container, R.id.af_service_container)) {
            filter.findViewById<View>(id).performClick()
            AppDriver.waitUntil { true }
        }
        val picker = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals(listOf("Магазин", "Автомойка", "Шиномонтаж"), picker.items!!.map { it.toString() })
        // The first item is picked and confirmed, and it then shows as the chosen service.
        rows(picker.recyclerView)[0].performClick()
        picker.getActionButton(DialogAction.POSITIVE).performClick()
        assertEquals("Магазин", filter.services.text.toString())
        filter.findViewById<ViewGroup>(R.id.toolbar_options_menu).getChildAt(0).performClick()
        AppDriver.waitUntil { filter.isFinishing }
        // FilterActivity's result code is delivered to home, which reloads the stations; only two
        // of them match the chosen filters.
        shadowOf(a).receiveResult(request.intent, shadowOf(filter).resultCode, null)
        AppDriver.waitUntil { map(a).markers.size == 2 }
        assertEquals(setOf("АЗС №1", "АЗС №3"), map(a).markers.map { it.title }.toSet())
        // A new FilterActivity without the request intent shows the saved choices: only AI-95 on,
        // coffee on, and the chosen service.
        filter = Robolectric.buildActivity(FilterActivity::class.java).setup().get()
        AppDriver.waitUntil { filter.switchCoffee.isChecked }
        assertEquals(listOf(false, true, false), listOf(filter.switch92, filter.switch95, filter.switch98).map(SwitchCompat::isChecked))
        assertEquals("Магазин", filter.services.text.toString())
    }

    @Test fun stationSheetShowsItsFuelsCoffeeAndPumps() {
        val a = home()
        grantLocation(a)
        fix()
        val map = map(a)
        AppDriver.waitUntil { map.markers.size == 5 }
        // Clicking station 4's marker opens a DispenserBottomSheetFragment, which is found by its
        // tag.
        map.clickMarker(map.markers.single { it.title == "АЗС №4" })
        AppDriver.waitUntil { true }
        val sheet = a.supportFragmentManager.findFragmentByTag(DispenserBottomSheetFragment.tag) as DispenserBottomSheetFragment
        val view = sheet.requireView()
        assertEquals("Минск, пр-т Дзержинского, 130", sheet.address.text.toString())
        // The distance is formatted with a comma decimal and km, then placed into the dispenser_go
        // string.
        assertEquals(a.getString(R.string.dispenser_go, "10,84 km"), sheet.tvDistance.text.toString())
        val shown = listOf(R.id.fuel92Group, R.id.fuel98Group, R.id.fuelLpgGroup, R.id.fuelAdBlueGroup, R.id.btnCoffee)
            .map { view.findViewById<View>(it).visibility == View.VISIBLE }
        // Visibility follows what the station offers: 92, 98, LPG and coffee are shown and AdBlue
        // is hidden. The pump pager has two pages.
        assertEquals(listOf(true, true, true, false, true), shown)
        assertEquals(2, view.findViewById<ViewPager>(R.id.pumpViewPager).adapter!!.count)
    }

    @Test fun routeToAStationOpensInTheMapsApp() {
        // A maps activity that handles geo: VIEW intents is registered, so the navigator has a
        // target. The car icon on the nearest station's sheet then starts a navigation URI with
        // that station's coordinates and mode=d.
        val maps = ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(maps)
        shadowOf(app.packageManager).addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("geo") })
        val a = home()
        grantLocation(a)
        fix()
        control(a).pager.currentItem = 1
        AppDriver.waitUntil { true }
        rows(a.findViewById(R.id.fs_stations))[0].performClick()
        AppDriver.waitUntil { true }
        val sheet = a.supportFragmentManager.findFragmentByTag(DispenserBottomSheetFragment.tag) as DispenserBottomSheetFragment
        drainStarted()
        sheet.requireView().findViewById<View>(R.id.ic_car).performClick()
        assertEquals("google.navigation:q=53.929,27.588&mode=d", shadowOf(app).nextStartedActivity.data.toString())
    }

    @Test fun mapsNavigatorPicksTheRouteFormOfTheMapsAppOrDoesNothing() {
        val station = Location("").apply { latitude = 53.9; longitude = 27.5 }
        // An activity gives the navigator a real context. With no maps activity installed,
        // navigateToLocation neither throws nor starts anything.
        val context = Robolectric.buildActivity(BrowserActivity::class.java, BrowserActivity.createIntent(app, R.string.about_offert, "about:blank")).setup().get()
        assertNull(runCatching { MapsNavigator.navigateToLocation(context, station) }.exceptionOrNull())
        assertNull(shadowOf(app).nextStartedActivity)
        val expected = mapOf(
            "ru.yandex.yandexmaps.MapsActivity" to "yandexmaps://maps.yandex.ru/?rtext=~53.9,27.5&&rtt=auto",
            "ru.yandex.yandexnavi.NaviActivity" to "yandexnavi://build_route_on_map?lat_to=53.9&lon_to=27.5",
            "org.other.MapActivity" to "geo:53.9,27.5")
        // Each entry installs one maps activity, with the class name before its last dot as the
        // package, and expects the URI form used for it; any other app gets a plain geo: URI.
        // Removing the activity after each pass leaves exactly one installed per check.
        for ((activity, uri) in expected) {
            val maps = ComponentName(activity.substringBeforeLast('.'), activity)
            shadowOf(app.packageManager).addActivityIfNotPresent(maps)
            shadowOf(app.packageManager).addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("geo") })
            MapsNavigator.navigateToLocation(context, station)
            assertEquals(uri, shadowOf(app).nextStartedActivity.data.toString())
            shadowOf(app.packageManager).removeActivity(maps)
        }
    }

    @Test fun locationServiceReportsSettingsPermissionFixesAndNoFix() {
        val service = Robolectric.buildService(GoogleLocationService::class.java).create().get()
        val calls = mutableListOf<String>()
        // A dynamic proxy implements the callback, records the name of each method called on it in
        // order, and returns null.
        val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LocationServiceCallback::class.java)) { _, method, _ ->
            calls += method.name
            null
        } as LocationServiceCallback
        // Clears the record, attaches the callback, runs the main looper's pending tasks and
        // returns a copy of the calls made.
        fun attach(): List<String> {
            calls.clear()
            service.attachCallback(callback)
            shadowOf(Looper.getMainLooper()).idle()
            return calls.toList()
        }
        // No GPS provider means the settings cannot be changed, and a disabled provider needs
        // resolution. An enabled provider without permission is denied, and with permission a
        // location is requested.
        shadowOf(locations).removeProvider(GPS_PROVIDER)
        assertEquals(listOf("onServiceInit", "onSettingsChangeUnavailable"), attach())
        shadowOf(locations).setProviderEnabled(GPS_PROVIDER, false)
        assertEquals(listOf("onServiceInit", "onResolutionRequired"), attach())
        shadowOf(locations).setProviderEnabled(GPS_PROVIDER, true)
        assertEquals(listOf("onServiceInit", "onPermissionDenied"), attach())
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        assertEquals(listOf("onServiceInit", "onLocationRequested"), attach())
        // After 5 s without a fix nothing more is reported. onNoLocationFound arrives within the
        // next 2 s, so the timeout falls between 5 and 7 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(listOf("onServiceInit", "onLocationRequested"), calls)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("onNoLocationFound", calls.last())
        attach()
        // When a fix arrives within the wait, onLocationUpdated follows the request and no
        // no-location report is added.
        fix()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        assertEquals(listOf("onServiceInit", "onLocationRequested", "onLocationUpdated"), calls)
    }
}
