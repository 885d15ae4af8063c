/*
 * Describes one station as Gson reads it from JSON.
 */
package by.st.a100.beans.station

import by.st.a100.beans.filter.Filter

import com.google.gson.annotations.SerializedName

/**
 * Several JSON keys differ from the field names: fullAddress, cLongitude, cWidth for latitude,
 * numberPumps, fuelFilters and disabled. Because distance and isDisabled are var, they can be
 * changed after parsing.
 */
data class StationResponse(
    val id: Int,
    val name: String,
    @field:SerializedName("fullAddress") val address: String,
    @field:SerializedName("cLongitude") val longitude: Double,
    @field:SerializedName("cWidth") val latitude: Double,
    var distance: Float,
    @field:SerializedName("numberPumps")
    val pumpCount: Int,
    @field:SerializedName("fuelFilters")
    val filters: List<Filter>,
    @field:SerializedName("disabled")
    var isDisabled: Boolean? = null
)
