/*
 * Hosts the main screen: a navigation drawer whose rows come from the presenter, a content frame
 * that shows a notification detail, the welcome page or the map control fragment, and a binding to
 * GoogleLocationService. onCreate picks the first page, binds the service, subscribes to the bus
 * event that reloads stations and starts the first load. Once onServiceConnected runs, the service
 * gets the presenter as its location callback. Permission and location-settings results under this
 * activity's request codes resume location updates and are then passed on to the fragment in the
 * content frame. Back presses go first to a BackPressHandler fragment, then to a double-press exit
 * whose outcome depends on PreferenceStore.backToExitMode.
 */
package by.st.a100.activities.home

import app.drawer.PageRenderer
import app.drawer.DrawerAdapter
import app.drawer.DrawerItemListener
import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.app.ActivityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import by.st.a100.R
import by.st.a100.activities.base.BaseActivity
import by.st.a100.activities.login.LoginActivity
import by.st.a100.beans.notification.Notification
import by.st.a100.fragments.card.bind.CardBindFragment
import by.st.a100.fragments.control.ControlFragment
import by.st.a100.fragments.welcome.WelcomeFragment
import by.st.a100.items.drawer.DrawerRowItem
import by.st.a100.service.GoogleLocationService
import com.google.android.gms.common.api.ResolvableApiException
import app.fragment.BackPressHandler
import location.LocationServiceCallback
import app.menu.NavigationItem
import app.navigation.FragmentNavigator
import app.navigation.RxEventBus
import org.parceler.Parcels
import app.presenter.StationListPresenter
import app.presenter.StationPresenter
import app.presenter.StationView
import app.settings.PreferenceStore
import utils.AppExitHelper
import app.login.WelcomeEntryPoint

/**
 * The activity is its own ServiceConnection, so the same object is passed to both bindService and
 * unbindService.
 */
class HomeActivity : BaseActivity<StationView, StationPresenter>(), StationView, ServiceConnection {

    /**
     * onServiceConnected casts this presenter to LocationServiceCallback, so whatever is returned
     * here must implement it or binding throws ClassCastException.
     */
    override fun createPresenter(): StationPresenter {
        return StationListPresenter()
    }

    @BindView(R.id.ah_drawer)
    lateinit var drawer: DrawerLayout

    @BindView(R.id.ah_recycler)
    lateinit var drawerMenu: RecyclerView

    private lateinit var adapter: DrawerAdapter

    private lateinit var actionBarDrawerToggle: ActionBarDrawerToggle

    /**
     * Null until onServiceConnected and again after onServiceDisconnected; every use goes through
     * a safe call, so results that arrive before binding resume nothing.
     */
    private var locationService: GoogleLocationService? = null

    /**
     * True only during the three seconds after a first back press on the map screen; a second
     * press in that window exits.
     */
    private var backPressedOnce = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_home)
        this.setFullscreen(true)
        this.initToolbar()
        this.setupDrawer()

        // The key and the Parcels wrapping must match createIntent, or the notification is
        // silently dropped and the normal start path runs.
        val notification: Notification? =
            Parcels.unwrap<Notification>(intent.extras?.getParcelable("NOTIFICATION_EXTRA"))
        // A notification from the launching intent takes priority over both the welcome page and
        // the map.
        if (notification != null) {
            showNotification(notification)
        } else {
            // The flag is set before the welcome page is shown, so the welcome page appears on the
            // first launch only and every later launch opens the map.
            if (PreferenceStore.isShownWelcomePage) {
                showMap()
            } else {
                PreferenceStore.isShownWelcomePage = true
                showWelcome()
            }
        }

        if (locationService != null) {
            unbindService(this)
        }
        // BIND_AUTO_CREATE starts the service if needed; the binder arrives later, asynchronously,
        // in onServiceConnected.
        bindService(Intent(this, GoogleLocationService::class.java), this, Context.BIND_AUTO_CREATE)

        subscribeToReload()
        presenter.loadStations(true)
    }

    private fun setupDrawer() {
        actionBarDrawerToggle = ActionBarDrawerToggle(
            this,
            drawer,
            R.string.navigation_view_open,
            R.string.navigation_view_close
        )

        // The adapter starts with the presenter's current rows; showRows later replaces them
        // whenever the presenter pushes a new list.
        this.adapter = DrawerAdapter(this, presenter.getRows(), object :
            DrawerItemListener {
            override fun onItemClick(item: PageRenderer) {
                if (item is DrawerRowItem) {
                    // The current fragment is read before navigating and passed to the row; this
                    // path needs a fragment already in content_frame, since the non-null assertion
                    // throws otherwise.
                    val fragment = supportFragmentManager.findFragmentById(R.id.content_frame)
                    this@HomeActivity.navigateTo(item.drawerItem)
                    item.drawerItem.navigate(supportFragmentManager, drawer, fragment!!)
                }
            }
        })

        this.drawerMenu.layoutManager = LinearLayoutManager(this)
        this.drawerMenu.adapter = this.adapter
    }

    private fun subscribeToReload() {
        // Events posted under id 9 trigger a reload; the subscription is keyed by this activity so
        // disposeEvents can remove it in onDestroy.
        RxEventBus.subscribe(9, this) {
            presenter.loadStations(true)
        }
    }

    private fun disposeEvents() {
        RxEventBus.dispose(this)
    }

    private fun navigateTo(item: NavigationItem) {
        presenter.onRowClicked(item)
    }

    override fun showRows(drawerItem: List<PageRenderer>) {
        this.adapter.setItems(drawerItem)
    }

    /**
     * Locking the drawer closed also hides the drawer indicator, which switches
     * onOptionsItemSelected to treating the home button as up navigation.
     */
    fun setDrawerEnabled(enabled: Boolean) {
        if (enabled) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            actionBarDrawerToggle.isDrawerIndicatorEnabled = true
        } else {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            actionBarDrawerToggle.isDrawerIndicatorEnabled = false
        }
    }

    fun showMap() {
        FragmentNavigator.replaceFragment(
            supportFragmentManager,
            R.id.content_frame,
            ControlFragment.newInstance()
        )
        // Marks the map row through the presenter so the drawer selection matches the fragment
        // just shown.
        navigateTo(NavigationItem.MAP)
    }

    fun showNotification(notification: Notification) {
        FragmentNavigator.showNotificationDetail(supportFragmentManager, notification)
        navigateTo(NavigationItem.NOTIFICATIONS)
    }

    /**
     * Unlike showMap and showNotification, this does not notify the presenter, so the drawer
     * selection is left as it was.
     */
    fun showWelcome() {
        FragmentNavigator.replaceFragment(
            supportFragmentManager,
            R.id.content_frame,
            WelcomeFragment.newInstance(WelcomeEntryPoint.AFTER_FIRST_LOGIN),
            WelcomeFragment.tag
        )
    }

    /**
     * Only the map screen gets double-press-to-exit. Mode 0 returns to login, 1 finishes this
     * activity, 2 exits through AppExitHelper, and any other mode throws NotImplementedError.
     */
    public override fun handleBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.content_frame)

        if (fragment is ControlFragment) {
            val toast: Toast = when (PreferenceStore.backToExitMode) {
                0 -> Toast.makeText(this, getString(R.string.dialog_exit_to_login), Toast.LENGTH_SHORT)

                1, 2 -> Toast.makeText(this, getString(R.string.dialog_exit_app), Toast.LENGTH_SHORT)

                else -> throw NotImplementedError()
            }

            if (backPressedOnce) {
                toast.cancel()

                when (PreferenceStore.backToExitMode) {
                    0 -> {
                        startActivity(LoginActivity.createIntent(this))
                        finish()
                    }

                    1 -> finish()

                    2 -> AppExitHelper.exitApp(this)

                    else -> throw NotImplementedError()
                }
            } else {
                toast.show()

                backPressedOnce = true
                // The Handler with no arguments posts to the calling thread's looper. Example: a
                // press at 0 s shows the toast, a press at 2 s exits, but a press at 4 s finds the
                // flag reset and only shows the toast again.
                Handler().postDelayed({ backPressedOnce = false }, 3000)
            }
        } else {
            super.handleBackPressed()
        }
    }

    override fun showSettingsChangeUnavailable() {
        Toast.makeText(this, R.string.station_location_resolution_unavailable, Toast.LENGTH_SHORT).show()
    }

    override fun showPermissionBlocked() {
        if (PreferenceStore.isShowLocationExPermissionMessage) {
            Toast.makeText(this, R.string.station_location_extended_permission_cancelled, Toast.LENGTH_SHORT).show()
        }
    }

    override fun requestLocationPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            3333
        )
    }

    override fun showResolution(resolvableApiException: ResolvableApiException) {
        resolvableApiException.startResolutionForResult(this, 2222)
    }

    /**
     * Updates resume after the settings dialog whatever the user chose. A 2049 result reloads
     * stations only on RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            // location settings resolution started in showResolution
            2222 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> locationService?.resumeLocationUpdates()
                    else -> locationService?.resumeLocationUpdates()
                }
            }

            2049 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> presenter.loadStations(true)
                }

            }
        }

        // Every result, handled above or not, is also forwarded to the fragment in the content
        // frame.
        supportFragmentManager.findFragmentById(R.id.content_frame)?.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * A BackPressHandler fragment returns true to let the activity continue with its own handling;
     * returning false consumes the press.
     */
    override fun onBackPressed() {
        val fragment =
            supportFragmentManager.findFragmentById(R.id.content_frame) as? BackPressHandler

        if (fragment != null) {
            if (fragment.onBackPressed()) {
                handleBackPressed()
            }
        } else {
            handleBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        this.actionBarDrawerToggle.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        // Unbinding happens only when the service is reported running. Bus subscriptions are
        // removed before super.onDestroy.
        if (isServiceRunning(GoogleLocationService::class.java)) {
            unbindService(this)
        }
        disposeEvents()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // location permission requested in requestLocationPermission
            3333 -> {
                // grantResults can be empty when the permission request is interrupted, so the
                // size is checked before reading index 0.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationService?.resumeLocationUpdates()
                } else if (PreferenceStore.isShowLocationPermissionMessage) {
                    Toast.makeText(this, R.string.station_location_permission_cancelled, Toast.LENGTH_SHORT).show()
                }
            }
        }
        supportFragmentManager.findFragmentById(R.id.content_frame)?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // With the drawer indicator enabled, the toggle consumes the home button. Otherwise home
        // acts as up, and the result returned is super's.
        val result: Boolean = if (actionBarDrawerToggle.isDrawerIndicatorEnabled) {
            actionBarDrawerToggle.onOptionsItemSelected(item)
        } else if (item.itemId == android.R.id.home) {
            val fragment = supportFragmentManager.findFragmentById(R.id.content_frame)

            // The card binding screen as the only back-stack entry is removed along with the
            // tracked fragments, and the map is shown in its place rather than leaving the frame
            // empty.
            if (fragment is CardBindFragment && supportFragmentManager.backStackEntryCount == 1) {
                FragmentNavigator.removeTrackedFragments(supportFragmentManager)
                super.onBackPressed()
                showMap()
            } else {
                onBackPressed()
            }

            super.onOptionsItemSelected(item)
        } else {
            super.onOptionsItemSelected(item)
        }

        return result
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        actionBarDrawerToggle.syncState()
    }

    override fun onServiceConnected(className: ComponentName, service: IBinder) {
        // The cast assumes the service returns its LocalBinder, which holds only for a binder from
        // the same process.
        val binder = service as GoogleLocationService.LocalBinder
        locationService = binder.getService()

        if (locationService != null) {
            // Attaching the presenter lets location updates from the service reach it directly,
            // without going through the activity.
            locationService?.attachCallback(presenter as LocationServiceCallback)
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
        locationService = null
    }

    companion object {
        fun createIntent(context: Context, notification: Notification? = null): Intent {
            val intent = Intent(context, HomeActivity::class.java)
            if (notification != null) {
                intent.putExtra("NOTIFICATION_EXTRA", Parcels.wrap(notification))
            }
            // CLEAR_TASK with NEW_TASK starts a fresh task with this activity as its only entry,
            // so Back cannot return to the screen that launched it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            return intent
        }
    }
}
