/*
 * Holds a child's year and gender as strings, each possibly null.
 */
package by.st.a100.beans.profile

data class Child(
    val year: String?,
    val gender: String?
)
