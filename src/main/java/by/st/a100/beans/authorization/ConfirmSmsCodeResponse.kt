/*
 * Holds a session id, a client full name and one boolean flag.
 */
package by.st.a100.beans.authorization

data class ConfirmSmsCodeResponse(
        val sessionId: String,
        val clientFullName: String,
        val norviTecTiedSuccessully: Boolean
)
