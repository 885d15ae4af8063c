package by.st.a100.beans.station

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Latitude goes out under the key "cWidth", the same key StationResponse reads it from.
 */
data class StationListRequest(
    @field:JsonKey("cLongitude")
    val longitude: Double,
    @field:JsonKey("cWidth")
    val latitude: Double
)
