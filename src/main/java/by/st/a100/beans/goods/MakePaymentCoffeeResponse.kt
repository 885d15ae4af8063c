/*
 * Holds a coffee payment receipt and lets it pass between Android components as a Parcelable.
 * Every field has a default, so a receipt can be built with no arguments. writeToParcel and
 * createFromParcel handle the twelve fields in one fixed order, and a change to one must be made
 * in the other.
 */
package by.st.a100.beans.goods

import android.os.Parcel
import android.os.Parcelable

/**
 * Контейнер полученного чека
 */
data class MakePaymentCoffeeResponse(
    val currentTime: Long = 0,
    val dateTime: Long = 0,
    val barCodeValidThru: Long = 0,
    val operationId: Int = 0,
    val discount: Double = 0.0,
    val norviTecNumber: String = "",
    val gasStationAddress: String = "",
    val gasStationName: String = "",
    val pan6x4: String = "",
    val paymentStatus: String = "",
    val rrn: String = "",
    val barCode: String = ""
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // Three Longs, an Int and a Double come first, then seven strings; createFromParcel
            // expects exactly this sequence.
            writeLong(currentTime)
            writeLong(dateTime)
            writeLong(barCodeValidThru)
            writeInt(operationId)
            writeDouble(discount)
            writeString(norviTecNumber)
            writeString(gasStationAddress)
            writeString(gasStationName)
            writeString(pan6x4)
            writeString(paymentStatus)
            writeString(rrn)
            writeString(barCode)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MakePaymentCoffeeResponse> =
            object : Parcelable.Creator<MakePaymentCoffeeResponse> {
                override fun createFromParcel(source: Parcel): MakePaymentCoffeeResponse {
                    return source.run {
                        // Arguments are positional, so each read lands in the constructor
                        // parameter at the same place; the seven strings are asserted non-null,
                        // which holds because their fields are non-null types when written.
                        MakePaymentCoffeeResponse(
                            readLong(),
                            readLong(),
                            readLong(),
                            readInt(),
                            readDouble(),
                            readString()!!,
                            readString()!!,
                            readString()!!,
                            readString()!!,
                            readString()!!,
                            readString()!!,
                            readString()!!
                        )
                    }
                }

                override fun newArray(size: Int): Array<MakePaymentCoffeeResponse?> {
                    return arrayOfNulls(size)
                }

            }
    }

}
