package by.st.a100.beans.profile

import com.google.gson.annotations.SerializedName as c_2

/**
 * type is a Double, like cost and volume, not a string or enum.
 */
data class FuelStatisticItemResponse(
    @c_2("fuelCost") val cost: Double,
    @c_2("fuelTypeSpinner") val type: Double,
    @c_2("fuelVolume") val volume: Double
)
