/*
 * Identifies a pump by station id and number; @Parcel makes it parcelable.
 */
package by.st.a100.beans.dispencer

import org.parceler.Parcel

@Parcel
data class Pump(
    val stationId: Int,
    val number: Int
)
