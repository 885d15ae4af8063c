/*
 * Lets a Vehicle travel through an Android Parcel by writing its fields in a fixed order and
 * reading them back in the same order. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand off to the companion's write and read. The VehicleList wrapper calls
 * the same write and read with one shared collection. That way a Vehicle that appears again in
 * that list is written once, and each later appearance is just its id. Any change to the field
 * order in write must be made in read as well.
 */
package by.st.a100.beans.vehicle

import android.os.Parcel
import android.os.Parcelable
import org.parceler.ParcelerRuntimeException
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper

/**
 * Shim for use in Android Parcelable system.
 */
class `Vehicle$$Parcelable`(private val vehicle: Vehicle) : Parcelable, ParcelWrapper<Vehicle> {

    /**
     * Returns 0 because this wrapper writes no file descriptors or other special objects into the
     * parcel.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A new collection per top-level call means ids are only shared within this one parcel
        // write.
        write(vehicle, out, flags, IdentityCollection())
    }

    override fun getParcel(): Vehicle {
        return vehicle
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`Vehicle$$Parcelable`> = object : Parcelable.Creator<`Vehicle$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `Vehicle$$Parcelable` {
                // Uses a fresh collection to match writeToParcel, so the ids in the parcel start
                // from an empty map on both sides.
                return `Vehicle$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Vehicle$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): Vehicle {
            val vehicle: Vehicle
            // Every record starts with an id int. write() emits only this int when getKey finds an
            // earlier id for the same instance.
            val parcelId = parcel.readInt()
            // A known id means this instance was already built earlier in this parcel, so no field
            // data follows and the existing object is reused.
            if (identityMap.containsKey(parcelId)) {
                // A reserved id that has no object yet means the instance refers back to itself
                // before its construction finished.
                if (identityMap.isReserved(parcelId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                vehicle = identityMap.get(parcelId) as Vehicle
            } else {
                // Holds a slot in the collection while the fields are read; the slot is filled
                // once the object exists.
                val reservationId = identityMap.reserve()
                // Kotlin evaluates named arguments in the order they are written, so this list
                // must match write's order. Mileage uses a marker int: null gives -1 alone, and
                // 12.5f gives 1 followed by 12.5. isDefault is true only when the stored int is
                // exactly 1.
                vehicle = Vehicle(
                        aliasToken = parcel.readString(),
                        name = parcel.readString(),
                        mileage = if (parcel.readInt() < 0) null else parcel.readFloat(),
                        plateNumber = parcel.readString(),
                        ownerName = parcel.readString(),
                        ownerSurname = parcel.readString(),
                        ownerPatronymic = parcel.readString(),
                        regNumber = parcel.readString(),
                        regSeries = parcel.readString(),
                        vin = parcel.readString(),
                        tankSize = parcel.readDouble(),
                        isDefault = parcel.readInt() == 1,
                        meansPaymentToken = parcel.readString()).apply {
                    // Stores the object under both the reserved slot and the parcel's id, so a
                    // later bare-id record resolves to this instance.
                    identityMap.put(reservationId, this)
                    identityMap.put(parcelId, this)
                }
            }
            return vehicle
        }

        @JvmStatic
        fun write(vehicle: Vehicle, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // When getKey returns something other than -1, only that id is written and all fields
            // are skipped.
            val parcelableId = identityMap.getKey(vehicle)
            if (parcelableId != -1) {
                parcel.writeInt(parcelableId)
            } else {
                // The id is registered before the fields are written, so any later appearance of
                // this instance in the same collection is written as the id alone.
                parcel.writeInt(identityMap.put(vehicle))
                parcel.writeString(vehicle.aliasToken)
                parcel.writeString(vehicle.name)
                if (vehicle.mileage == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeFloat(vehicle.mileage)
                }
                parcel.writeString(vehicle.plateNumber)
                parcel.writeString(vehicle.ownerName)
                parcel.writeString(vehicle.ownerSurname)
                parcel.writeString(vehicle.ownerPatronymic)
                parcel.writeString(vehicle.regNumber)
                parcel.writeString(vehicle.regSeries)
                parcel.writeString(vehicle.vin)
                parcel.writeDouble(vehicle.tankSize)
                // Stored as 1 or 0 to match read's check for == 1.
                parcel.writeInt(if (vehicle.isDefault) 1 else 0)
                parcel.writeString(vehicle.meansPaymentToken)
            }
        }
    }
}
