/*
 * Runs a bound service that wraps the fused location provider and reports each step to one
 * attached LocationServiceCallback. A client binds, gets the instance through LocalBinder and
 * calls attachCallback, which starts an asynchronous location-settings check. On success the
 * permission state decides whether updates are requested. On a resolvable failure the callback
 * receives the exception to resolve. onCreate builds the clients, the LocationCallback and the
 * request that every other method uses, so it must run first. Results are stored in lastLocation,
 * which a six-second timer reads to report when no fix arrived. Updates are removed in onDestroy.
 */
package by.st.a100.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.location.Location
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import location.LocationServiceCallback
import app.location.permission.LocationPermissionHelper
import app.location.permission.LocationPermissionStatus

class GoogleLocationService : Service() {

    /**
     * Stays null until the first result arrives. It is never cleared, so once one fix has arrived,
     * later timeouts stay silent.
     */
    private var lastLocation: Location? = null

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var settingsClient: SettingsClient
    private lateinit var locationCallback: LocationCallback
    private lateinit var locationRequest: LocationRequest

    /**
     * Holds a single callback, so a second attachCallback replaces the first. Until one is
     * attached, every ?. call on it does nothing.
     */
    private var serviceCallback: LocationServiceCallback? = null

    fun attachCallback(locationServiceCallback: LocationServiceCallback) {
        this.serviceCallback = locationServiceCallback
        checkLocationSettings()
    }

    /**
     * onServiceInit fires before the check completes. The task's listeners then continue in
     * onSettingsSuccess or onSettingsFailure.
     */
    private fun checkLocationSettings() {
        Log.d("__GoogleLocationService", "onLocationServiceInit")
        serviceCallback?.onServiceInit()
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).setAlwaysShow(true)
        val task = settingsClient.checkLocationSettings(builder.build())
        task
            .addOnSuccessListener { onSettingsSuccess() }
            .addOnFailureListener { exception -> onSettingsFailure(exception) }
    }

    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates(locationRequest: LocationRequest) {
        // The lint suppression above depends on this check, since the provider is asked for
        // updates only in the GRANTED branch. Each status leads to exactly one callback method.
        when (LocationPermissionHelper.checkLocationStatus(baseContext)) {
            LocationPermissionStatus.GRANTED -> {
                serviceCallback?.onLocationRequested()
                // Results are delivered on the looper of the thread that makes this call.
                fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
                // Each call schedules its own 6000 ms check, which reports only if no result has
                // been stored by then.
                Handler().postDelayed(::onLocationTimeout, 6000)
            }
            LocationPermissionStatus.DENIED -> serviceCallback?.onPermissionDenied()
            LocationPermissionStatus.GRANTED_BUT_BLOCKED, LocationPermissionStatus.DENIED_AND_BLOCKED -> serviceCallback?.onPermissionBlocked()
        }
    }

    private fun onSettingsSuccess() {
        Log.d("__GoogleLocationService", "LocationSettingsStatusCodes.SUCCESS")
        requestLocationUpdates(locationRequest)
    }

    private fun onSettingsFailure(exception: Exception) {
        // A failure that is not an ApiException yields a null status. That, like any other status
        // code, ends here without a callback.
        when ((exception as? ApiException)?.statusCode) {
            LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                Log.d("__GoogleLocationService", "LocationSettingsStatusCodes.RESOLUTION_REQUIRED")
                // The cast is expected to hold because the settings API reports
                // RESOLUTION_REQUIRED through a ResolvableApiException, which the callback owner
                // can use to prompt the user.
                val resolvableException = exception as ResolvableApiException
                serviceCallback?.onResolutionRequired(resolvableException)
            }
            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                Log.d("__GoogleLocationService", "LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE")
                serviceCallback?.onSettingsChangeUnavailable()
            }
        }
    }

    private fun onLocationTimeout() {
        if (lastLocation == null) {
            serviceCallback?.onNoLocationFound()
        }
    }

    private fun stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback).addOnCompleteListener {
            Log.d("__GoogleLocationService", "removeLocationUpdates")
        }
    }

    /**
     * Skips the settings check and goes straight to the permission check. It lets a caller retry
     * after the user has changed settings or permissions.
     */
    fun resumeLocationUpdates() {
        requestLocationUpdates(locationRequest)
    }

    override fun onBind(intent: Intent): IBinder {
        return LocalBinder()
    }

    inner class LocalBinder : Binder() {
        fun getService(): GoogleLocationService = this@GoogleLocationService
    }

    override fun onCreate() {
        super.onCreate()

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        settingsClient = LocationServices.getSettingsClient(this)

        locationCallback = object : LocationCallback() {
            // A null result is ignored. Otherwise the fix is saved first, so the timeout sees it,
            // and then it is forwarded.
            override fun onLocationResult(result: LocationResult?) {
                super.onLocationResult(result)
                Log.d("__GoogleLocationService", "onUpdateUserLocation: ${result?.lastLocation?.latitude}; ${result?.lastLocation?.longitude}")
                result?.let {
                    lastLocation = it.lastLocation
                    serviceCallback?.onLocationUpdated(it.lastLocation)
                }
            }
        }

        // Asks for an update every 10 s and accepts faster ones down to 5 s, at balanced power
        // accuracy. The same request serves both the settings check and the updates.
        locationRequest = LocationRequest().apply {
            setInterval(UPDATE_INTERVAL)
            setFastestInterval(FASTEST_INTERVAL)
            setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
        }
    }

    override fun onDestroy() {
        Log.d("__GoogleLocationService", "onDestroy")
        // Updates are removed before the base teardown. The completion listener only logs.
        stopLocationUpdates()
        super.onDestroy()
    }

    companion object {
        private const val UPDATE_INTERVAL = 10000L
        private const val FASTEST_INTERVAL = 5000L
    }

}
