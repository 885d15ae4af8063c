/*
 * Wraps a single status string in an immutable data class.
 */
package by.st.a100.beans.authorization

data class LogoutResponse(val status: String)
