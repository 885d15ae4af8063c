/*
 * Carries the coordinates that Gson sends to request the list of stations.
 */
package by.st.a100.beans.station

import com.google.gson.annotations.SerializedName

/**
 * Latitude is sent under the key cWidth.
 */
data class StationListRequest(
    @field:SerializedName("cLongitude")
    val longitude: Double,
    @field:SerializedName("cWidth")
    val latitude: Double
)
