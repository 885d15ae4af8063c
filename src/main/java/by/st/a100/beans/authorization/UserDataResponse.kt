/*
 * Plain data holder for a user session reply with consent flags.
 */
package by.st.a100.beans.authorization

data class UserDataResponse(
    val sessionId: String,
    val login: String,
    val firstName: String,
    val lastName: String,
    val contractOffer: Boolean = true,
    val privacyPolicy: Boolean = true
)
