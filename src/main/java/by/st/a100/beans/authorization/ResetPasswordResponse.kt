/*
 * Parceler-annotated server reply carrying a session id and phone number.
 */
package by.st.a100.beans.authorization

import org.parceler.Parcel

@Parcel
data class ResetPasswordResponse(
    val sessionId: String,
    val phone: String,
)
