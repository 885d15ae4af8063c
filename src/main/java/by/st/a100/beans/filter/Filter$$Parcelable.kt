/*
 * Lets a Filter travel inside an Android Parcel through Parceler's identity scheme. write sends an
 * id and then the fields id, name, enable as 1 or 0, and filterType. read takes them back in that
 * order, so the two must stay in step. A shared IdentityCollection makes a repeated instance cost
 * one int and come back as the same object. A reserved but unfinished id signals a reference loop
 * and aborts the read.
 */
package by.st.a100.beans.filter

import android.os.Parcel
import android.os.Parcelable

import org.parceler.ParcelerRuntimeException

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper

/**
 * Holds the filter that writeToParcel sends and getParcel returns.
 */
class `Filter$$Parcelable`(
    private var filter: Filter
) : Parcelable,
    ParcelWrapper<Filter> {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each top-level write starts a new IdentityCollection, so ids restart for every parcel.
        write(filter, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): Filter {
        return filter
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<`Filter$$Parcelable`> = object : Parcelable.Creator<`Filter$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `Filter$$Parcelable` {
                return `Filter$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Filter$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): Filter {
            // This is the identity id, never a field of the filter.
            val identityId: Int = parcel.readInt()

            // An instance already known by its identity is reused instead of being read again
            return if (identityMap.containsKey(identityId)) {
                // Reserved means reading of that instance has not finished, so a reference back to
                // it cannot be satisfied.
                if (identityMap.isReserved(identityId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                identityMap.get(identityId)
            } else {
                // The reservation is made before the fields are read, so a nested read that refers
                // back is caught above.
                val key: Int = identityMap.reserve()
                val id: Int = parcel.readInt()
                val name: String? = parcel.readString()
                // Only 1 reads as true; write emits 1 for true and 0 for false.
                val enable: Boolean = parcel.readInt() == 1
                val filterType: String? = parcel.readString()
                // A null string from the parcel throws NullPointerException at !! instead of
                // building a Filter.
                val filter = Filter(id, name!!, enable, filterType!!)
                // Storing the filter under both keys makes later lookups of either id return this
                // one instance.
                identityMap.put(key, filter)
                identityMap.put(identityId, filter)
                filter
            }
        }

        @JvmStatic
        fun write(filter: Filter, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val identityId = identityMap.getKey(filter)
            // -1 means the instance has not been written yet
            if (identityId != -1) {
                parcel.writeInt(identityId)
            } else {
                // For example, a filter written twice emits the id and four fields the first time
                // and only the id the second time.
                parcel.writeInt(identityMap.put(filter))
                parcel.writeInt(filter.id)
                parcel.writeString(filter.name)
                parcel.writeInt(if (filter.enable) 1 else 0)
                parcel.writeString(filter.filterType)
            }
        }
    }
}
