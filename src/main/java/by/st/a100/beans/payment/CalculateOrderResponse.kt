package by.st.a100.beans.payment

import com.google.gson.annotations.SerializedName as c_2
import org.parceler.Parcel

/**
 * Only norviTecNumber and norviTecInfoMessage are nullable. The $$Parcelable read and write
 * handle the fields in this declared order.
 */
@Parcel
data class CalculateOrderResponse(
    val stationName: String,
    @c_2("fullAddress") val stationAddress: String,
    val dispencerNumber: Int,
    val nozzleNumber: Int,
    val fuelType: String,
    @c_2("totalFuel") val fuelVolume: Double,
    val norviTecNumber: String?,
    @c_2("norviTecError") val norviTecInfoMessage: String?,
    val discount: Double,
    @c_2("totalAmount") val total: Double
)
