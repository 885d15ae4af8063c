/*
 * Holds six barcode fields, each kept as a plain string.
 */
package by.st.a100.beans.barcode

data class Barcode(
        val groupCode: String,
        val siteCode: String,
        val posNumber: String,
        val orderCode: String,
        val itemCode: String,
        val itemCount: String
)
