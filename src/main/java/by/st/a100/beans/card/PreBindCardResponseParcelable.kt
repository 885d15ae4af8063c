/*
 * Flattens a PreBindCardResponse into an Android Parcel and rebuilds it, wrapping the object so it
 * can go where a Parcelable is required. The static write and read do the real encoding and
 * decoding. writeToParcel and CREATOR each start them with a fresh IdentityCollection, so instance
 * sharing only spans that one call. Both sides must agree on the order: an identity int, then
 * initialOperId, then totalAmount. The two fields follow only the first time an instance is
 * written.
 */
package by.st.a100.beans.card

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parceler wrapper for [PreBindCardResponse]; the identity collection tracks instances that were
 * already written or read, so repeated references are stored only once.
 */
class `PreBindCardResponse$$Parcelable`(
    private val preBindCardResponse: PreBindCardResponse
) : Parcelable, ParcelWrapper<PreBindCardResponse> {
    /**
     * No special content such as file descriptors is written, so the flags bitmask is zero.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Delegates to the static write with a new identity map, so nothing is shared with other
     * parcels.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(preBindCardResponse, dest, flags, IdentityCollection())
    }

    /**
     * Returns the wrapped instance as it was given.
     */
    override fun getParcel(): PreBindCardResponse {
        return preBindCardResponse
    }

    companion object {
        /**
         * Exposes CREATOR as a plain static field, which is the form Android looks up when it
         * recreates a Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<`PreBindCardResponse$$Parcelable`> =
            object : Parcelable.Creator<`PreBindCardResponse$$Parcelable`> {
                override fun createFromParcel(source: Parcel): `PreBindCardResponse$$Parcelable` {
                    return `PreBindCardResponse$$Parcelable`(
                        read(
                            source,
                            IdentityCollection()
                        )
                    )
                }

                override fun newArray(size: Int): Array<`PreBindCardResponse$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun write(
            preBindCardResponse: PreBindCardResponse,
            dest: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // A key of -1 means this instance has not yet been written with this identity map.
            val id = identityMap.getKey(preBindCardResponse)
            // Already written: only its id goes out, and read resolves it from the map instead of
            // reading fields.
            if (id != -1) {
                dest.writeInt(id)
            } else {
                // First sighting: registers the instance, writes its new id, then the two fields
                // in the order read expects.
                dest.writeInt(identityMap.put(preBindCardResponse))
                dest.writeInt(preBindCardResponse.initialOperId)
                dest.writeDouble(preBindCardResponse.totalAmount)
            }
        }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): PreBindCardResponse {
            val parcelableInstance: PreBindCardResponse
            val id = source.readInt()
            // A known id means no field data follows for it, so the instance must come from the
            // map.
            if (identityMap.containsKey(id)) {
                // A reserved id belongs to an object still being built, so reaching it again means
                // a reference cycle.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and " +
                                "deseralization cannot continue.  This error is most" +
                                " likely due to using @ParcelConstructor or" +
                                " @ParcelFactory."
                    )
                }
                return identityMap.get(id)
            }
            // Reserves a slot before reading fields, so a nested reference back to this instance
            // is caught as a loop.
            val reservation = identityMap.reserve()

            // Reads in the exact order write used; swapping these two would misread the bytes.
            val initialOperId = source.readInt()
            val totalAmount = source.readDouble()

            parcelableInstance = PreBindCardResponse(
                initialOperId = initialOperId,
                totalAmount = totalAmount
            )
            // Stores the instance under both the reservation and the parcel's id, so later
            // references by either key resolve to it.
            identityMap.put(reservation, parcelableInstance)
            identityMap.put(id, parcelableInstance)
            return parcelableInstance
        }
    }
}
