/*
 * Holds the list of fuel statistic entries under the statistics field.
 */
package by.st.a100.beans.profile

data class FuelStatisticItemListResponse(
    val statistics: List<FuelStatisticItemResponse>
)
