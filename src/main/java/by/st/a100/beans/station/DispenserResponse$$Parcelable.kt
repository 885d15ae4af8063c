/*
 * Writes a DispenserResponse into an Android Parcel and rebuilds it, wrapping it so it can travel
 * as a Parcelable. Write and read use the same field order: an identity id, then nozzle number,
 * fuel type and fuel price. An IdentityCollection shared across one pass maps ids to instances, so
 * an object that appears again is stored as just its id.
 */
package by.st.a100.beans.station

import android.os.Parcel
import android.os.Parcelable

import org.parceler.ParcelerRuntimeException

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper

class `DispenserResponse$$Parcelable`(private val parcel: DispenserResponse) : Parcelable,
    ParcelWrapper<DispenserResponse> {

    override fun getParcel() = parcel

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each top-level write starts a fresh identity map, so ids only have meaning within this
        // one parcel.
        write(parcel, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`DispenserResponse$$Parcelable`> =
            object : Parcelable.Creator<`DispenserResponse$$Parcelable`> {

                override fun createFromParcel(source: Parcel): `DispenserResponse$$Parcelable` {
                    return `DispenserResponse$$Parcelable`(read(source, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`DispenserResponse$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): DispenserResponse {
            val id = source.readInt()
            // A known id refers to an instance that was read before; one still being built means a loop
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                } else {
                    return identityMap.get(id)
                }
            } else {
                // The slot is reserved before the fields are read, so a nested read that reaches
                // this id again finds it reserved and throws instead of recursing.
                val reservedId = identityMap.reserve()
                val nozzleNumber = source.readInt()
                val fuelType = source.readString()
                val fuelPrice = source.readDouble()

                // A null fuel type in the parcel makes the non-null assertion throw
                // NullPointerException.
                val dispenserResponse = DispenserResponse(nozzleNumber, fuelType!!, fuelPrice)
                identityMap.put(reservedId, dispenserResponse)
                // The instance is stored under both the reserved slot and the id read from the
                // parcel, so later reads of that id return this same object.
                identityMap.put(id, dispenserResponse)
                return dispenserResponse
            }
        }

        @JvmStatic
        fun write(
            dispenserResponse: DispenserResponse,
            dest: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // getKey returns -1 for an instance not yet written. An instance that was already
            // written is emitted as its id alone, and read resolves that id back to the first
            // copy.
            val id = identityMap.getKey(dispenserResponse)
            if (id != -1) {
                dest.writeInt(id)
            } else {
                dest.writeInt(identityMap.put(dispenserResponse))
                dest.writeInt(dispenserResponse.nozzleNumber)
                dest.writeString(dispenserResponse.fuelType)
                dest.writeDouble(dispenserResponse.fuelPrice)
            }
        }
    }
}
