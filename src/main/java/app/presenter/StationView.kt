/*
 * Callbacks the station presenter drives: redrawing rows, reporting load errors, and the location
 * permission and settings outcomes passed on from the location service.
 */
package app.presenter

import app.drawer.PageRenderer
import app.mvp.MvpView
import com.google.android.gms.common.api.ResolvableApiException

interface StationView : MvpView {
    fun showRows(rows: List<PageRenderer>)
    fun handleError(e: Throwable)
    fun showSettingsChangeUnavailable()
    fun showPermissionBlocked()
    fun requestLocationPermission()
    fun showResolution(resolvableApiException: ResolvableApiException)
}
