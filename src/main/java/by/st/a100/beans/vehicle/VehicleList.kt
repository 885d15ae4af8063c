/*
 * Holds the vehicles list that VehicleList$$Parcelable writes and reads.
 */
package by.st.a100.beans.vehicle

import org.parceler.Parcel

@Parcel
data class VehicleList(val vehicles: List<Vehicle>)
