/*
 * Callbacks through which a location service tells its attached listener about start-up, a
 * location request, permission and settings outcomes, no fix found, and each new location.
 */
package location

import android.location.Location
import com.google.android.gms.common.api.ResolvableApiException

/**
 * What GoogleLocationService reports to whoever is attached to it.
 */
interface LocationServiceCallback {
    fun onServiceInit()
    fun onLocationRequested()
    fun onPermissionDenied()
    fun onPermissionBlocked()
    fun onResolutionRequired(resolvableApiException: ResolvableApiException)
    fun onSettingsChangeUnavailable()
    fun onNoLocationFound()
    fun onLocationUpdated(location: Location)
}
