/*
 * Holds one cheque record. Gson maps the JSON keys dateTime and totalAmount onto the timestamp and
 * total, and only the last two fields accept null.
 */
package by.st.a100.beans.authorization

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel

@Parcel
data class NorviTecChequeResponse(
    val rrn: String,
    val code: String,
    val transactionId: String,
    val order:String,
    @SerializedName("dateTime")
    val paymentTimestampInMs: Long,
    @SerializedName("totalAmount")
    val total: Double,
    val pan6x4: String,
    val paymentCardShortNumber: String?,
    val paymentStatus:String?,
)
