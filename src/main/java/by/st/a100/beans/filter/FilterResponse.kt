/*
 * Holds two lists of filters, one for fuel and one for services.
 */
package by.st.a100.beans.filter

data class FilterResponse(
    val fuelFilters: List<Filter>,
    val serviceFilters: List<Filter>
)
