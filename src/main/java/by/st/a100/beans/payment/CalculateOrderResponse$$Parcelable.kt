/*
 * Moves a CalculateOrderResponse through an Android Parcel using Parceler's IdentityCollection,
 * which maps each instance to an int id. writeToParcel and CREATOR each start a new collection and
 * hand off to write and read. write emits the instance's id and, only the first time that instance
 * is seen, its ten fields. read takes the id, returns the instance already built for it, or
 * reserves a slot, reads the fields in the same order and records the new object. Any change to
 * one field sequence must be matched in the other.
 */
package by.st.a100.beans.payment

import android.os.Parcel
import android.os.Parcelable
import org.parceler.ParcelerRuntimeException
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper

class `CalculateOrderResponse$$Parcelable`(private val calculateOrderResponse: CalculateOrderResponse) : Parcelable, ParcelWrapper<CalculateOrderResponse> {
    override fun describeContents() = 0

    /**
     * The collection lives only for this call, so ids are numbered per parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = write(calculateOrderResponse, dest, flags, IdentityCollection())

    override fun getParcel(): CalculateOrderResponse = calculateOrderResponse

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`CalculateOrderResponse$$Parcelable`> {
            // Each call gets a fresh IdentityCollection, so ids from earlier parcels are never shared.
            override fun createFromParcel(parcel: Parcel) = `CalculateOrderResponse$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int) = arrayOfNulls<`CalculateOrderResponse$$Parcelable`>(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): CalculateOrderResponse {
            // This is the id that write put ahead of the fields.
            val id = parcel.readInt()

            // A known id means the fields are not in the parcel again; a reserved id means that
            // object is still being built, so construction has looped back on itself.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else
                    return identityMap.get(id)
            }
            // Reserving before the fields are read is what lets the check above catch a loop.
            val reservedId = identityMap.reserve()

            // stationName, stationAddress and fuelType are non-null in the response, so a null
            // string here throws NullPointerException; the two norviTec strings below stay
            // nullable.
            val stationName = parcel.readString()!!
            val stationAddress = parcel.readString()!!
            val dispencerNumber = parcel.readInt()
            val nozzleNumber = parcel.readInt()
            val fuelType = parcel.readString()!!
            val fuelVolume = parcel.readDouble()
            val norviTecNumber = parcel.readString()
            val norviTecInfoMessage = parcel.readString()
            val discount = parcel.readDouble()
            val total = parcel.readDouble()

            return CalculateOrderResponse(
                stationName,
                stationAddress,
                dispencerNumber,
                nozzleNumber,
                fuelType,
                fuelVolume,
                norviTecNumber,
                norviTecInfoMessage,
                discount,
                total
            ).also { value ->
                identityMap.put(reservedId, value)
                // identityMap.put gets the value under both reservedId and the parcel's id.
                identityMap.put(id, value)
            }
        }

        @JvmStatic
        fun write(calculateOrderResponse: CalculateOrderResponse, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey yields -1 for an instance not yet written through this collection.
            val id = identityMap.getKey(calculateOrderResponse)

            if (id != -1)
                // Only the id goes out, and read returns the object it already built for that id.
                dest.writeInt(id)
            else {
                // The id from identityMap.put comes before the fields. Keep this order in sync with
                // read.
                dest.writeInt(identityMap.put(calculateOrderResponse))

                // Fields go out in the response's declared order, matching read.
                dest.writeString(calculateOrderResponse.stationName)
                dest.writeString(calculateOrderResponse.stationAddress)
                dest.writeInt(calculateOrderResponse.dispencerNumber)
                dest.writeInt(calculateOrderResponse.nozzleNumber)
                dest.writeString(calculateOrderResponse.fuelType)
                dest.writeDouble(calculateOrderResponse.fuelVolume)
                dest.writeString(calculateOrderResponse.norviTecNumber)
                dest.writeString(calculateOrderResponse.norviTecInfoMessage)
                dest.writeDouble(calculateOrderResponse.discount)
                dest.writeDouble(calculateOrderResponse.total)
            }
        }
    }
}
