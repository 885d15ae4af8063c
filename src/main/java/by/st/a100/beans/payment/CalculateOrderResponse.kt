package by.st.a100.beans.payment

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel

/**
 * Only norviTecNumber and norviTecInfoMessage are nullable. The $$Parcelable read and write
 * handle the fields in this declared order.
 */
@Parcel
data class CalculateOrderResponse(
    val stationName: String,
    @SerializedName("fullAddress") val stationAddress: String,
    val dispencerNumber: Int,
    val nozzleNumber: Int,
    val fuelType: String,
    @SerializedName("totalFuel") val fuelVolume: Double,
    val norviTecNumber: String?,
    @SerializedName("norviTecError") val norviTecInfoMessage: String?,
    val discount: Double,
    @SerializedName("totalAmount") val total: Double
)
