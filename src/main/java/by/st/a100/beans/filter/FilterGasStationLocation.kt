/*
 * Gson reads JSON keys cWidth and cLongitude into latitude and longitude.
 */
package by.st.a100.beans.filter

import com.google.gson.annotations.SerializedName

data class FilterGasStationLocation(
    @SerializedName("cWidth")
    val latitude: Double,

    @SerializedName("cLongitude")
    val longitude: Double
)
