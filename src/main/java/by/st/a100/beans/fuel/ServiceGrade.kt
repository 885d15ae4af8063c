/*
 * Service grade: string type, integer id, mutable enable flag.
 */
package by.st.a100.beans.fuel

class ServiceGrade(
    val type: String,
    val id: Int,
    var enable: Boolean
)
