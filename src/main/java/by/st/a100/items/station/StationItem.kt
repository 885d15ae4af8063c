/*
 * Shows one filling station as a list row: the pin icon, name, address, an optional distance and
 * one tag per fuel the station offers. Rows can only be built through createItems, which gives
 * every station in a list the same showDistance flag. The lateinit view fields must be injected
 * before bind runs, or reading them throws UninitializedPropertyAccessException. bind hides all
 * six fuel tags before showing any, so a view bound earlier for another station keeps none of its
 * old tags.
 */
package by.st.a100.items.station

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.base.AbstractViewBinder
import butterknife.BindView
import by.st.a100.R
import by.st.a100.beans.station.StationResponse
import app.format.formatDistance
import app.menu.FuelType

/**
 * The constructor is private, so createItems is the only way to get instances.
 */
class StationItem private constructor(
    val response: StationResponse,
    private val showDistance: Boolean
) : AbstractViewBinder() {
    companion object {
        /**
         * Keeps the input order and returns an empty list for an empty input.
         */
        fun createItems(stations: List<StationResponse>, showDistance: Boolean): List<StationItem> {
            return stations.map { StationItem(it, showDistance) }
        }
    }

    @BindView(R.id.ifs_pin)
    lateinit var pinImage: ImageView

    @BindView(R.id.ifs_name)
    lateinit var name: TextView

    @BindView(R.id.ifs_address)
    lateinit var address: TextView

    @BindView(R.id.ifs_distance)
    lateinit var distance: TextView

    @BindView(R.id.ifs_tag_AI92)
    lateinit var ai92: View

    @BindView(R.id.ifs_tag_AI95)
    lateinit var ai95: View

    @BindView(R.id.ifs_tag_AI98)
    lateinit var ai98: View

    @BindView(R.id.ifs_tag_gas)
    lateinit var gas: View

    @BindView(R.id.ifs_tag_adblue)
    lateinit var adblue: View

    @BindView(R.id.ifs_tag_diesel)
    lateinit var diesel: View

    override fun getLayoutRes() = R.layout.item_filling_stations

    override fun bind(context: Context, view: View) {
        // A null isDisabled counts as enabled, so only an explicit true shows the disabled pin.
        val pinRes = if (response.isDisabled == true) R.drawable.ic_disabled_pin else R.drawable.ic_pin
        pinImage.setImageResource(pinRes)
        name.text = response.name
        address.text = response.address
        // With showDistance off the text is emptied, but the distance view stays visible.
        distance.text = if (showDistance) context.formatDistance(response.distance) else ""

        // Hide every fuel tag, then show only the fuels offered by the station
        FuelType.values().forEach { fuelType ->
            applyFuelVisibility(fuelType, View.GONE)
        }
        // Filters whose type is not "FUEL" are ignored, and fuel names that fromFilterName maps to
        // null are skipped one by one through return@forEach, without ending the loop.
        response.filters
            .filter { it.filterType == "FUEL" }
            .map { FuelType.fromFilterName(it.name) }
            .forEach { fuelType ->
                applyFuelVisibility(fuelType ?: return@forEach, View.VISIBLE)
            }
    }

    private fun applyFuelVisibility(fuel: FuelType, visibility: Int) {
        // Any FuelType outside these six has no tag, so it falls into the empty else and changes
        // nothing.
        when (fuel) {
            FuelType.FUEL_92 -> ai92.visibility = visibility
            FuelType.FUEL_95 -> ai95.visibility = visibility
            FuelType.FUEL_98 -> ai98.visibility = visibility
            FuelType.FUEL_GAS -> gas.visibility = visibility
            FuelType.FUEL_ADBLUE -> adblue.visibility = visibility
            FuelType.FUEL_DIESEL -> diesel.visibility = visibility
            else -> {}
        }
    }
}
