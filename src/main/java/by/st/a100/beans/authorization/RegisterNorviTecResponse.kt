/*
 * Pairs a NorviTecResponse with a NorviTecChequeResponse; @Parcel marks it for Parceler.
 */
package by.st.a100.beans.authorization

import by.st.a100.beans.profile.NorviTecResponse
import org.parceler.Parcel

@Parcel
data class RegisterNorviTecResponse(val norviTec: NorviTecResponse,
                                     val cheque: NorviTecChequeResponse
)
