/*
 * Lets a NorviTecResponse be stored in and restored from an Android Parcel. The CREATOR rebuilds
 * it through read, and writeToParcel flattens it through write, each starting from a new
 * IdentityCollection. Both methods begin each record with an integer instance id, and read must
 * take the five fields in exactly the order write puts them.
 */
package by.st.a100.beans.profile

import android.os.Parcel
import android.os.Parcelable

import org.parceler.ParcelerRuntimeException

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper

class `NorviTecResponse$$Parcelable`(parcel: NorviTecResponse) : Parcelable, ParcelWrapper<NorviTecResponse> {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`NorviTecResponse$$Parcelable`?> = object : Parcelable.Creator<`NorviTecResponse$$Parcelable`?> {
            override fun createFromParcel(parcel: Parcel) = `NorviTecResponse$$Parcelable`(
                read(parcel, IdentityCollection())
            )


            override fun newArray(size: Int) = arrayOfNulls<`NorviTecResponse$$Parcelable`>(size)

        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): NorviTecResponse {
            // Every record starts with the id the writer assigned. A reference to an earlier
            // instance carries nothing after it.
            val receivedId = parcel.readInt()
            // An id seen before refers to an instance that was already read (or is still being built)
            if (identityMap.containsKey(receivedId)) {
                // An id that is reserved but not yet stored belongs to an instance still being
                // built, so it cannot be returned.
                if (identityMap.isReserved(receivedId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get(receivedId)
                }
            } else {
                // Reserving a slot before reading the fields marks this instance as in progress
                // until the puts below.
                val id = identityMap.reserve()
                val balance = parcel.readDouble()
                val cardNumber = parcel.readString()!!
                val cardAid = parcel.readString()!!
                val cardStatus = parcel.readString()!!
                // write stores 1 for true and 0 for false, so any other value reads as false.
                val state = parcel.readInt() == 1
                val instance = NorviTecResponse(
                    balance,
                    cardNumber,
                    cardAid,
                    cardStatus,
                    state,
                )
                identityMap.put(id, instance)
                // Mapping the writer's id lets later back-references in the same parcel return
                // this same object.
                identityMap.put(receivedId, instance)
                return instance
            }
        }

        @JvmStatic
        fun write(
            norviTecResponse: NorviTecResponse,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // An instance already written is referenced only by its id
            val parcelableId = identityMap.getKey(norviTecResponse)
            if (parcelableId != -1) {
                parcel.writeInt(parcelableId)
            } else {
                // put assigns the id that read will see. The fields after it go in read's order:
                // balance, card number, aid, status, state.
                parcel.writeInt(identityMap.put(norviTecResponse))
                parcel.writeDouble(norviTecResponse.balance)
                parcel.writeString(norviTecResponse.cardNumber)
                parcel.writeString(norviTecResponse.cardAid)
                parcel.writeString(norviTecResponse.cardStatus)
                parcel.writeInt(if (norviTecResponse.state) 1 else 0)
            }
        }

    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new IdentityCollection per call means repeated instances are collapsed only within
        // this one write.
        write(norviTecResponse, parcel, flags, IdentityCollection());
    }

    private val norviTecResponse = parcel

    override fun getParcel() = norviTecResponse

}
