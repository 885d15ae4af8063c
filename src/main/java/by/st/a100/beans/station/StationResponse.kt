package by.st.a100.beans.station

import by.st.a100.beans.filter.Filter

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * distance and isDisabled are var, so they can be set after construction; isDisabled defaults to
 * null.
 */
data class StationResponse(
    val id: Int,
    val name: String,
    @field:JsonKey("fullAddress") val address: String,
    @field:JsonKey("cLongitude") val longitude: Double,
    @field:JsonKey("cWidth") val latitude: Double,
    var distance: Float,
    @field:JsonKey("numberPumps")
    val pumpCount: Int,
    @field:JsonKey("fuelFilters")
    val filters: List<Filter>,
    @field:JsonKey("disabled")
    var isDisabled: Boolean? = null
)
