/*
 * Holds two string values, info and operation type, in an immutable data class.
 */
package by.st.a100.beans.analytic

data class SendBody(
    val info: String,
    val operationType: String
)
