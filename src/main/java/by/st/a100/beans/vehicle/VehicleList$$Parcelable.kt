/*
 * Lets a VehicleList travel through an Android Parcel. The list is written as an id, then an
 * element count, then one Vehicle record per element. The per-element work is handed to the
 * Vehicle wrapper's companion read and write, with this call's IdentityCollection passed along.
 * Sharing that collection means a Vehicle repeated in the list is written in full only once. Later
 * copies are written as its id and read back as the same object.
 */
package by.st.a100.beans.vehicle

import android.os.Parcel
import android.os.Parcelable
import org.parceler.ParcelerRuntimeException
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import java.util.ArrayList

/**
 * Shim for use in Android Parcelable system.
 */
class `VehicleList$$Parcelable`(private val vehicleList: VehicleList) : Parcelable, ParcelWrapper<VehicleList> {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        write(vehicleList, out, flags, IdentityCollection())
    }

    override fun getParcel(): VehicleList {
        return vehicleList
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`VehicleList$$Parcelable`> = object : Parcelable.Creator<`VehicleList$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `VehicleList$$Parcelable` {
                return `VehicleList$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`VehicleList$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): VehicleList {
            val vehicleList: VehicleList
            // Uses the same id-or-full-record scheme as the Vehicle reader.
            val parcelId = parcel.readInt()
            if (identityMap.containsKey(parcelId)) {
                if (identityMap.isReserved(parcelId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                vehicleList = identityMap.get(parcelId) as VehicleList
            } else {
                val reservationId = identityMap.reserve()
                // A count of -1 marks a null list; any other value is the number of Vehicle
                // records that follow.
                val vehiclesSize = parcel.readInt()
                val vehicles: List<Vehicle>? =
                        if (vehiclesSize < 0) null
                        else ArrayList<Vehicle>(vehiclesSize).apply { repeat(vehiclesSize) { this.add(`Vehicle$$Parcelable`.read(parcel, identityMap)) } }
                vehicleList = VehicleList(vehicles = vehicles!!).apply {
                    // Registered under both ids so that a later bare-id reference to this list
                    // returns this object.
                    identityMap.put(reservationId, this)
                    identityMap.put(parcelId, this)
                }
            }
            return vehicleList
        }

        @JvmStatic
        fun write(vehicleList: VehicleList, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val parcelableId = identityMap.getKey(vehicleList)
            if (parcelableId != -1) {
                parcel.writeInt(parcelableId)
            } else {
                // The id is written before the count, which is the order read expects.
                parcel.writeInt(identityMap.put(vehicleList))
                if (vehicleList.vehicles == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(vehicleList.vehicles.size)
                    // Each element is written with the same identityMap and in list order, and
                    // read rebuilds the list in that order.
                    vehicleList.vehicles.forEach { `Vehicle$$Parcelable`.write(it, parcel, flags, identityMap) }
                }
            }
        }
    }
}
