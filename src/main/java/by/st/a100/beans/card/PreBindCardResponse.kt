/*
 * Parcelable data holder for an operation id and a total amount.
 */
package by.st.a100.beans.card

import org.parceler.Parcel

@Parcel
data class PreBindCardResponse(
    val initialOperId: Int,
    val totalAmount: Double
)
