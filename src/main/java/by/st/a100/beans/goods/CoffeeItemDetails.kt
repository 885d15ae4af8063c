/*
 * Carries the chosen coffee's details between Android components by writing its fields into a
 * Parcel and rebuilding them through CREATOR in the same order. The field order in writeToParcel
 * and createFromParcel must stay in step, or values shift into the wrong fields.
 */
package by.st.a100.beans.goods

import android.os.Parcel
import android.os.Parcelable

/**
 * Контейнер для передачи данных о выбранном кофе
 */
data class CoffeeItemDetails(
    val itemName: String,
    val price: Double,
    val norviTecNumber: String?,
    val fullAddress: String,
    val discount: Double?,
    val stationName: String,
    val fullPrice: Double
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(itemName)
            writeDouble(price)
            writeString(norviTecNumber)
            writeString(fullAddress)
            // A nullable Double has no direct Parcel form, so a 0/1 marker precedes it;
            // createFromParcel reads the marker to choose between null and the value.
            if (discount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(discount)
            }
            writeString(stationName)
            writeDouble(fullPrice)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoffeeItemDetails> = object : Parcelable.Creator<CoffeeItemDetails> {
            override fun createFromParcel(source: Parcel): CoffeeItemDetails {
                return source.run {
                    // Reads mirror writeToParcel. Only norviTecNumber may be null; the other
                    // strings are asserted non-null.
                    CoffeeItemDetails(
                        readString()!!,
                        readDouble(),
                        readString(),
                        readString()!!,
                        if (readInt() == 0) null else readDouble(),
                        readString()!!,
                        readDouble())
                }
            }

            override fun newArray(size: Int): Array<CoffeeItemDetails?> {
                return arrayOfNulls(size)
            }

        }
    }

}
