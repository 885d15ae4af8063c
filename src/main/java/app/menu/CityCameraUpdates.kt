/*
 * Turns a MapCity's latitude, longitude and zoom into one Google Maps camera update that centers
 * and zooms in a single step.
 */
package app.menu

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

fun MapCity.toCameraUpdate(): CameraUpdate {
    return CameraUpdateFactory.newLatLngZoom(
        LatLng(lat, lng),
        zoom,
    )
}
