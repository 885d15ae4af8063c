/*
 * Holds the cheques that come back as the operations list.
 */
package by.st.a100.beans.cheque

data class ChequesResponse(
    val operations: List<Cheque>
)
