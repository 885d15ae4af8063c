/*
 * Holds a session id, a client name, a discount defaulting to 0.0 and two boolean flags.
 */
package by.st.a100.beans.authorization

data class LoginResponse(
        val sessionId: String,
        val clientFullName: String,
        val discount:Double = 0.0,
        val privacyPolicy: Boolean,
        val contractOffer: Boolean
)
