/*
 * Lets a Pump travel inside an Android Parcel by wrapping it in a Parcelable that Parceler's
 * ParcelWrapper can unwrap. writeToParcel hands off to write, and CREATOR hands off to read. Both
 * share one IdentityCollection per parcel, which maps integer ids to instances. A repeated
 * instance is therefore sent once and read back as the same object. write and read must handle the
 * fields in the same order, stationId then number.
 */
package by.st.a100.beans.dispencer

import android.os.Parcel
import android.os.Parcelable

import org.parceler.ParcelerRuntimeException

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper

/**
 * Holds the wrapped pump; getParcel returns the instance given at construction or produced by
 * read.
 */
class `Pump$$Parcelable`(private var pump: Pump) : Parcelable,
    ParcelWrapper<Pump> {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new IdentityCollection for each top-level write means ids are numbered afresh within
        // each parcel.
        write(pump, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): Pump {
        return pump
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<`Pump$$Parcelable`> = object : Parcelable.Creator<`Pump$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `Pump$$Parcelable` {
                return `Pump$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Pump$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): Pump {
            // The first int is always the identity id that write emitted ahead of the fields.
            val identityId: Int = parcel.readInt()

            // An instance already known by its identity is reused instead of being read again
            return if (identityMap.containsKey(identityId)) {
                // A reserved id belongs to an instance that is still being read, so a reference
                // back to it cannot be resolved and reading stops.
                if (identityMap.isReserved(identityId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                identityMap.get(identityId)
            } else {
                // The slot is reserved before any field is read, so a nested read that points back
                // here is detected as a loop.
                val key: Int = identityMap.reserve()
                // Must read in the order write wrote: stationId, then number.
                val stationId: Int = parcel.readInt()
                val number: Int = parcel.readInt()
                val pump = Pump(stationId, number)
                // Registering under both the reserved key and the incoming id lets later
                // references to either id return this same instance.
                identityMap.put(key, pump)
                identityMap.put(identityId, pump)
                pump
            }
        }

        @JvmStatic
        fun write(pump: Pump, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey looks up this exact instance among those already written into the same
            // collection.
            val identityId = identityMap.getKey(pump)
            // -1 means the instance has not been written yet
            if (identityId != -1) {
                parcel.writeInt(identityId)
            } else {
                // put assigns a new id, which is written ahead of the fields. For example, writing
                // one pump twice emits id, stationId, number the first time and only id the second
                // time.
                parcel.writeInt(identityMap.put(pump))
                parcel.writeInt(pump.stationId)
                parcel.writeInt(pump.number)
            }
        }
    }
}
