/*
 * Holds the details of one station, including its location, pump count and filters, and can be
 * parceled through its Parcelable wrapper.
 */
package by.st.a100.beans.station

import android.location.Location

import by.st.a100.beans.filter.Filter

import org.parceler.Parcel

@Parcel
data class StationInformation(
    val stationId: Int,
    val address: String,
    val name: String,
    val userCoordinates: Location?,
    val stationCoordinates: Location,
    val pumpCount: Int,
    val filters: List<Filter>,
    val isDisabled: Boolean?
)
