package by.st.a100

import android.app.Dialog
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.navigation.RxEventBus
import by.st.a100.activities.home.HomeActivity
import by.st.a100.network.services.CardService
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Test support for the payment jobs: cards and a loyalty card set up on the backend replacement, a station's
 * sheet opened from the home screen's map, rows of a list.
 */
object PayDriver {

    /** Joins the loyalty programme, paid with the main card (the backend then gives its discount). */
    fun joinLoyalty() {
        val alias = CardService.createCardService().getMeansOfPayment().blockingFirst().meansOfPayment[0].aliasToken
        val body = """{"aliasToken":"$alias","payload":{"firstName":"Ivan","lastName":"Petrov","agreement":true}}"""
        val url = AppDriver.apiBaseUrl + "norviTec/registration?sessionId=" + A100Application.requireInstance().sessionId
        OkHttpClient().newCall(Request.Builder().url(url)
            .post(RequestBody.create(MediaType.get("application/json"), body)).build()).execute().close()
    }

    /** Taps the station's marker on the home screen's map (stations reloaded as the list's pull-to-refresh does). */
    fun openStation(home: HomeActivity, name: String): Dialog {
        RxEventBus.post(9, true)
        var map: GoogleMap? = null
        home.findViewById<MapView>(R.id.fm_map).getMapAsync { map = it }
        AppDriver.waitUntil { map?.markers?.any { it.title == name } == true }
        map!!.clickMarker(map!!.markers.first { it.title == name })
        AppDriver.waitUntil { true }
        return (home.supportFragmentManager.fragments.first { it is DialogFragment } as DialogFragment).dialog!!
    }

    /** The list's row at [position], once laid out as on a screen. */
    fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
