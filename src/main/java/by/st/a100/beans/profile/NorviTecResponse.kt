/*
 * This is a card response marked for Parceler and converted to and from Parcels by
 * NorviTecResponse$$Parcelable.
 */
package by.st.a100.beans.profile

import org.parceler.Parcel

@Parcel data class NorviTecResponse(
    val balance: Double,
    val cardNumber: String,
    val cardAid: String,
    val cardStatus: String,
    val state: Boolean
)
