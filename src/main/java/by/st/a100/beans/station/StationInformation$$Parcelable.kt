/*
 * Serializes a StationInformation into an Android Parcel and rebuilds it, in a fixed field order
 * that read and write must keep in step: identity id, station id, address, name, both locations,
 * pump count, the filter list and the disabled flag. Filters are handed to Filter$$Parcelable with
 * the same IdentityCollection, so a filter that appears more than once is written in full once and
 * then referenced by id. Nullable values are framed with a leading int, where -1 marks null.
 */
package by.st.a100.beans.station

import android.location.Location
import android.os.Parcel
import android.os.Parcelable

import by.st.a100.beans.filter.Filter
import by.st.a100.beans.filter.`Filter$$Parcelable`

import java.util.ArrayList

import org.parceler.ParcelerRuntimeException

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper

class `StationInformation$$Parcelable`(private val parcel: StationInformation) : Parcelable,
    ParcelWrapper<StationInformation> {

    override fun getParcel() = parcel

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A fresh identity map per top-level write keeps ids local to this parcel.
        write(parcel, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`StationInformation$$Parcelable`> =
            object : Parcelable.Creator<`StationInformation$$Parcelable`> {

                override fun createFromParcel(source: Parcel): `StationInformation$$Parcelable` {
                    return `StationInformation$$Parcelable`(read(source, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`StationInformation$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): StationInformation {
            val id = source.readInt()
            // A known id refers to an instance that was read before; one still being built means a loop
            if (identityMap.containsKey(id)) {
                // An id that is reserved but not yet filled belongs to an instance still being
                // built, so reaching it again means a cycle.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                } else {
                    return identityMap.get(id)
                }
            } else {
                // Reserving first lets the reserved check catch nested Filter reads that loop back
                // to this id.
                val reservedId = identityMap.reserve()
                val stationId = source.readInt()
                val address = source.readString()
                val name = source.readString()
                // This class's loader is passed so readParcelable can resolve the Location class.
                // A location written as null comes back as null, and the non-null assertion below
                // then rejects it for stationCoordinates.
                val userCoordinates = source.readParcelable<Location>(`StationInformation$$Parcelable`::class.java.classLoader)
                val stationCoordinates = source.readParcelable<Location>(`StationInformation$$Parcelable`::class.java.classLoader)
                val pumpCount = source.readInt()
                val filterCount = source.readInt()

                // A count below zero stands for a null list. Otherwise exactly filterCount filter
                // records follow; for example, a count of 2 reads two records, and each may be
                // only an id for a filter already seen.
                val filters = if (filterCount < 0) null else {
                    val filters = ArrayList<Filter>(filterCount)
                    for (i in 0 until filterCount) {
                        filters.add(`Filter$$Parcelable`.read(source, identityMap))
                    }
                    filters
                }
                // This reads the two-int form produced by write. A first int below zero gives
                // null; otherwise the second int is the value, where 1 means true.
                val isDisabled = if(source.readInt() < 0) null else source.readInt() == 1
                val stationInformation =
                    StationInformation(
                        stationId,
                        address!!,
                        name!!,
                        userCoordinates,
                        stationCoordinates!!,
                        pumpCount,
                        filters!!,
                        isDisabled
                    )

                // Both the reserved slot and the parcel id are bound to the finished instance, so
                // later lookups of the id return it.
                identityMap.put(reservedId, stationInformation)
                identityMap.put(id, stationInformation)
                return stationInformation
            }
        }

        @JvmStatic
        fun write(
            station: StationInformation,
            dest: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            val id = identityMap.getKey(station)
            if (id != -1) {
                dest.writeInt(id)
            } else {
                // put assigns the next id to this station, and that id is written first so read
                // can register the instance under it.
                dest.writeInt(identityMap.put(station))
                dest.writeInt(station.stationId)
                dest.writeString(station.address)
                dest.writeString(station.name)
                dest.writeParcelable(station.userCoordinates, flags)
                dest.writeParcelable(station.stationCoordinates, flags)
                dest.writeInt(station.pumpCount)
                if (station.filters == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(station.filters.size)
                    for (filter in station.filters) {
                        // Passing the same identityMap lets a filter already written in this
                        // parcel be emitted as its id only.
                        `Filter$$Parcelable`.write(filter, dest, flags, identityMap)
                    }
                }
                // -1 marks null; a present value is written as marker 1 followed by 1 for true or
                // 0 for false, so false becomes 1,0.
                if (station.isDisabled == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt((if(station.isDisabled == true) 1 else 0))
                }
            }
        }
    }

}
