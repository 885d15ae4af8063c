/*
 * Wraps the list of stations that comes back in the response.
 */
package by.st.a100.beans.station

data class StationListResponse(val stations: List<StationResponse>)
