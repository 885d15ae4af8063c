/*
 * Holds one fuel-refill receipt as a Cheque and makes it Parcelable so it can be passed through
 * Android parcels. writeToParcel writes the fields in one fixed order, and
 * Creator.createFromParcel reads them back in that same order into the constructor. Each nullable
 * number or Boolean is written as an int presence flag followed by the value, while Strings go in
 * directly. The companion CREATOR field exposes Creator to Android, and amount is derived from
 * totalAmount rather than stored in the parcel.
 */
package by.st.a100.beans.cheque

import android.os.Parcel
import android.os.Parcelable
import by.st.a100.R

data class RefillCheque(override val operationId: String,
                               override val dateTime: Long,
                               override val type: String,

                               val discount: Double? = null,
                               val totalFuel: Double? = null,
                               val nozzleNumber: Int? = null,
                               val fuelSupplyStatus: Boolean? = false,

                               val norviTecNumber: String? = null,
                               val rrn: String? = null,
                               val totalAmount: Double? = null,

                               val dispencerNumber: Int? = null,
                               val fuelType: String? = null,
                               val fuelPrice: Double? = null,
                               val gasStationAddress: String? = null,
                               val gasStationName: String? = null,
                               val pan6x4: String? = null,
                               val paymentStatus: String? = null

) :Cheque, Parcelable {
    /**
     * Computed once at construction and not parceled, so it is recomputed from the restored
     * totalAmount; a null totalAmount gives 0.0.
     */
    override val amount: Double = totalAmount ?: 0.0


    /**
     * Returns the refill row layout resource id as this cheque's view type.
     */
    override val itemViewType: Int get() {
        return R.layout.rv_item_cheque_refill
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(operationId)
        parcel.writeLong(dateTime)
        parcel.writeString(type)
        // Presence flag scheme: 0 alone means null, 1 is followed by the value; for example, a
        // discount of 5.0 writes int 1, then double 5.0.
        if (discount == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(discount)
        }

        if (totalFuel == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(totalFuel)
        }
        if (nozzleNumber == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(nozzleNumber)
        }
        // The Boolean goes in as a flag and then 1 or 0, since it is written as an int.
        if (fuelSupplyStatus == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (fuelSupplyStatus) 1 else 0)
        }
        // Strings need no flag because writeString accepts null.
        parcel.writeString(norviTecNumber)
        parcel.writeString(rrn)
        if (totalAmount == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(totalAmount)
        }

        if (dispencerNumber == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(dispencerNumber)
        }
        parcel.writeString(fuelType)
        if (fuelPrice == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(fuelPrice)
        }
        parcel.writeString(gasStationAddress)
        parcel.writeString(gasStationName)
        parcel.writeString(pan6x4)
        parcel.writeString(paymentStatus)
    }

    /**
     * Returns 0, so no special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RefillCheque> {
        override fun createFromParcel(parcel: Parcel): RefillCheque {
            // Reads are positional and must mirror writeToParcel exactly; any reordering shifts
            // every later field. A null operationId or type throws from the !! assertion.
            return RefillCheque(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RefillCheque?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android requires for Parcelable
         * classes.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RefillCheque> = Creator()
    }
}
