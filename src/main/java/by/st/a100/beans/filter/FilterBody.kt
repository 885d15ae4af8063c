/*
 * Carries the ids of the active filters as an ArrayList of integers.
 */
package by.st.a100.beans.filter

data class FilterBody(
    val activeFilterIds: ArrayList<Int>
)
