/*
 * One fuel statistic entry; Gson reads fuelCost, fuelTypeSpinner and fuelVolume into Doubles.
 */
package by.st.a100.beans.profile

import com.google.gson.annotations.SerializedName

data class FuelStatisticItemResponse(
    @SerializedName("fuelCost") val cost: Double,
    @SerializedName("fuelTypeSpinner") val type: Double,
    @SerializedName("fuelVolume") val volume: Double
)
