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
import g5.b_2
import g5.d_2
import g5.f_2
import g5.g_2
import g5.l_2
import location.LocationCallbackImpl
import app.location.permission.LocationPermissionHelper
import app.location.permission.LocationPermissionStatus

class GoogleLocationService : Service() {

    private var lastLocation: Location? = null

    private lateinit var fusedLocationClient: b_2
    private lateinit var settingClient: l_2
    private lateinit var locationCallback: d_2
    private lateinit var locationRequest: LocationRequest

    private var serviceCallback: LocationCallbackImpl? = null

    /**
     * Replaces any earlier callback and starts the settings check at once.
     */
    fun attachCallback(locationServiceCallback: LocationCallbackImpl) {
        this.serviceCallback = locationServiceCallback
        checkLocationSettings()
    }

    /**
     * The callback hears onServiceInit before the check; on success updates are requested,
     * otherwise onSettingsFailure reports the result.
     */
    private fun checkLocationSettings() {
        Log.d("__GoogleLocationService", "onLocationServiceInit")
        serviceCallback?.onServiceInit()
        val builder = g_2.a_2().a(locationRequest).c(true)
        val client = settingClient.s(builder.b())
        client
            .g { onSettingsSuccess() }
            .e { exception -> onSettingsFailure(exception) }
    }

    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates(locationRequest: LocationRequest) {
        when (LocationPermissionHelper.checkLocationStatus(baseContext)) {
            LocationPermissionStatus.GRANTED -> {
                serviceCallback?.onLocationRequested()
                fusedLocationClient.t(locationRequest, locationCallback, Looper.myLooper())
                // Updates arrive on the calling thread's looper. After 6000 ms the timeout fires
                // even if updates keep coming.
                Handler().postDelayed(::onLocationTimeout, 6000)
            }
            // Plain denial and blocked permission are reported through different callbacks.
            LocationPermissionStatus.DENIED -> serviceCallback?.onPermissionDenied()
            LocationPermissionStatus.GRANTED_BUT_BLOCKED, LocationPermissionStatus.DENIED_AND_BLOCKED -> serviceCallback?.onPermissionBlocked()
        }
    }

    private fun onSettingsSuccess() {
        Log.d("__GoogleLocationService", "LocationSettingsStatusCodes.SUCCESS")
        requestLocationUpdates(locationRequest)
    }

    private fun onSettingsFailure(exception: Exception) {
        // Failures that are not an ApiException, or carry another status code, reach no callback.
        when ((exception as? ApiException)?.statusCode) {
            LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                Log.d("__GoogleLocationService", "LocationSettingsStatusCodes.RESOLUTION_REQUIRED")
                val rae = exception as ResolvableApiException
                serviceCallback?.onResolutionRequired(rae)
            }
            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                Log.d("__GoogleLocationService", "LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE")
                serviceCallback?.onSettingsChangeUnavailable()
            }
        }
    }

    /**
     * lastLocation is never cleared, so after the first fix any later timeout stays silent.
     */
    private fun onLocationTimeout() {
        if (lastLocation == null) {
            serviceCallback?.onNoLocationFound()
        }
    }

    private fun stopLocationUpdates() {
        fusedLocationClient.s(locationCallback).c {
            Log.d("__GoogleLocationService", "removeLocationUpdates")
        }
    }

    /**
     * Skips the settings check and goes straight to the permission check.
     */
    fun resumeLocationUpdates() {
        requestLocationUpdates(locationRequest)
    }

    /**
     * The binder hands out this instance directly, so only callers in the same process can use it.
     */
    override fun onBind(intent: Intent): IBinder {
        return LocalBinder()
    }

    inner class LocalBinder : Binder() {
        fun getService(): GoogleLocationService = this@GoogleLocationService
    }

    override fun onCreate() {
        super.onCreate()

        fusedLocationClient = f_2.a(this)
        settingClient = f_2.b(this)

        locationCallback = object : d_2() {
            override fun b(result: LocationResult?) {
                super.b(result)
                Log.d("__GoogleLocationService", "onUpdateUserLocation: ${result?.lastLocation?.latitude}; ${result?.lastLocation?.longitude}")
                // A null result is ignored. lastLocation is set before the callback, so a later
                // timeout sees it.
                result?.let {
                    lastLocation = it.lastLocation
                    serviceCallback?.onLocationUpdated(it.lastLocation)
                }
            }
        }

        // Uses UPDATE_INTERVAL (10000), FASTEST_INTERVAL (5000) and balanced power accuracy.
        locationRequest = LocationRequest().apply {
            D(UPDATE_INTERVAL)
            C(FASTEST_INTERVAL)
            E(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
        }
    }

    override fun onDestroy() {
        Log.d("__GoogleLocationService", "onDestroy")
        // Updates are removed before the service is torn down.
        stopLocationUpdates()
        super.onDestroy()
    }

    companion object {
        private const val UPDATE_INTERVAL = 10000L
        private const val FASTEST_INTERVAL = 5000L
    }

}
