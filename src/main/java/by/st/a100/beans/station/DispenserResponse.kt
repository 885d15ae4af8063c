/*
 * Holds the nozzle number, fuel type and price for one dispenser.
 */
package by.st.a100.beans.station

import org.parceler.Parcel

@Parcel
data class DispenserResponse(
    val nozzleNumber: Int,
    val fuelType: String,
    val fuelPrice: Double
)
