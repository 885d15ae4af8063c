/*
 * Opens a location in whichever app handles a geo URI by default. The handler's activity class
 * name is checked against a few known map package names. A match gets a route URI in that app's
 * own scheme; any other handler gets the plain geo intent.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import androidx.core.content.ContextCompat

object MapsNavigator {

    fun navigateToLocation(context: Context, location: Location) {
        val lat = location.latitude
        val lon = location.longitude
        // Coordinates are joined in their default Double text form, as in geo:53.9,27.56.
        val uri = Uri.parse("geo:" + lat + "," + lon)
        val mapIntent = Intent(Intent.ACTION_VIEW, uri)
        // If no activity resolves the geo intent, nothing is started and the method returns
        // quietly.
        val mapActivityName = context.packageManager.resolveActivity(mapIntent, 0)?.activityInfo?.name ?: return

        if (mapActivityName.contains("ru.yandex.maps")
                || mapActivityName.contains("ru.yandex.yandexmaps")) {
            //Яндекс
            val uriNavigator = Uri.parse(("yandexmaps://maps.yandex.ru/?rtext=~"
                    + lat + "," + lon + "&&rtt=auto"))
            val yandexMap = Intent(Intent.ACTION_VIEW, uriNavigator)
            ContextCompat.startActivity(context, yandexMap, null)
        } else if (mapActivityName.contains("ru.yandex.yandexnavi")) {
            //Яндекс.Навигатор
            val uriNavigator = Uri.parse(("yandexnavi://build_route_on_map?" + "lat_to=" + lat + "&lon_to="
                    + lon))
            val yandexNavigator = Intent(Intent.ACTION_VIEW, uriNavigator)
            ContextCompat.startActivity(context, yandexNavigator, null)
        } else if (mapActivityName.contains("com.google.android.maps")) {
            //Google
            val uriGoogle = Uri.parse("google.navigation:q=" + lat + "," + lon + "&mode=d")
            val googleMap = Intent(Intent.ACTION_VIEW, uriGoogle)
            ContextCompat.startActivity(context, googleMap, null)
        } else ContextCompat.startActivity(context, mapIntent, null)
    }
}
