/*
 * Wraps a single token string in an immutable data class.
 */
package by.st.a100.beans.authorization

data class FirebaseTokenBody(
    val token: String
)
