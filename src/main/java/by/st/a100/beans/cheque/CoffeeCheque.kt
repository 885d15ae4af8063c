/*
 * Describes a coffee purchase cheque for the list. It is shown with the coffee row layout and
 * takes goodsCost as its amount. It writes itself to a Parcel, and CREATOR reads it back field by
 * field in the same order. Each nullable number is preceded by an int flag, 0 for null and 1 for
 * present, and the reader checks that flag before reading the value. Strings go through
 * writeString and readString, which carry null themselves.
 */
package by.st.a100.beans.cheque

import android.os.Parcel
import android.os.Parcelable
import by.st.a100.R

data class CoffeeCheque(
    override val operationId: String,
    override val dateTime: Long,
    override val type: String,
    val currentTime: Long = 0,
    val barCodeValidThru: Long = 0,
    val gasStationAddress: String? = null,
    val gasStationName: String? = null,
    val pan6x4: String? = null,
    val paymentStatus: String? = null,
    val barCode: String? = null,
    val discount: Double? = null,
    val norviTecNumber: String? = null,
    val goodsType: String? = null,
    val goodsPrice: Double? = null,
    val goodsQuan: Int? = null,
    val goodsCost: Double? = null
) : Cheque, Parcelable {

    override val itemViewType: Int
        get() = R.layout.rv_item_cheque_coffee

    /**
     * The goods' total cost (price times quantity); 0.0 when goodsCost is null.
     */
    override val amount = goodsCost ?: 0.0

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(operationId)
        writeLong(dateTime)
        writeString(type)
        writeLong(currentTime)
        writeLong(barCodeValidThru)
        writeString(gasStationAddress)
        writeString(gasStationName)
        writeString(pan6x4)
        writeString(paymentStatus)
        writeString(barCode)
        // For discount = 5.0 the parcel gets int 1 then double 5.0; for null only int 0 is
        // written, with no placeholder value.
        if (discount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(discount)
        }
        writeString(norviTecNumber)
        writeString(goodsType)
        if (goodsPrice == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(goodsPrice)
        }
        if (goodsQuan == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // goodsQuan uses the same flag, but its value is an int, so the reader must use
            // readInt for it.
            writeInt(goodsQuan)
        }
        if (goodsCost == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(goodsCost)
        }
        // run returns its last expression, and ending with Unit keeps the function's result Unit
        // as writeToParcel requires.
        Unit
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android uses to
     * rebuild it.
     */
    companion object CREATOR : Parcelable.Creator<CoffeeCheque> {

        /**
         * Named arguments are evaluated in the order written here, which must match the write
         * order in writeToParcel exactly.
         */
        override fun createFromParcel(parcel: Parcel): CoffeeCheque = CoffeeCheque(
            operationId = parcel.readString(),
            dateTime = parcel.readLong(),
            type = parcel.readString(),
            currentTime = parcel.readLong(),
            barCodeValidThru = parcel.readLong(),
            gasStationAddress = parcel.readString(),
            gasStationName = parcel.readString(),
            pan6x4 = parcel.readString(),
            paymentStatus = parcel.readString(),
            barCode = parcel.readString(),
            discount = if (parcel.readInt() == 0) null else parcel.readDouble(),
            norviTecNumber = parcel.readString(),
            goodsType = parcel.readString(),
            goodsPrice = if (parcel.readInt() == 0) null else parcel.readDouble(),
            goodsQuan = if (parcel.readInt() == 0) null else parcel.readInt(),
            goodsCost = if (parcel.readInt() == 0) null else parcel.readDouble()
        )

        override fun newArray(size: Int): Array<CoffeeCheque?> = arrayOfNulls(size)
    }
}
