/*
 * Serializes a RegisterNorviTecResponse and rebuilds it by delegating its two values to their own
 * Parcelable helpers, passing one IdentityCollection through both. write assigns the response an
 * id before the nested writes. read reserves a slot, reads both nested values, then stores the
 * finished object under both the reserved id and the written id.
 */
package by.st.a100.beans.authorization

import android.os.Parcel
import android.os.Parcelable
import by.st.a100.beans.profile.`NorviTecResponse$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcels a RegisterNorviTecResponse as its id, then the loyal card, then the cheque; read must
 * follow the same order.
 */
open class `RegisterNorviTecResponse$$Parcelable`(private val registerNorviTecResponse: RegisterNorviTecResponse) : Parcelable, ParcelWrapper<RegisterNorviTecResponse> {

    override fun getParcel(): RegisterNorviTecResponse {
        return registerNorviTecResponse
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`RegisterNorviTecResponse$$Parcelable`> = object : Parcelable.Creator<`RegisterNorviTecResponse$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): `RegisterNorviTecResponse$$Parcelable` {
                return `RegisterNorviTecResponse$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RegisterNorviTecResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): RegisterNorviTecResponse {
            // A known id means this response was already read from the same parcel, and nothing
            // else follows for it.
            val id = parcel.readInt()
            if (identityMap.containsKey(id)) {
                // Reserved means this response is still being built further up the call stack, so
                // the reference cannot be resolved.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(id)
            }

            val reservedId = identityMap.reserve()
            // Both nested readers share identityMap, so an object already read elsewhere in this
            // parcel comes back as the same instance.
            val norviTecResponse = `NorviTecResponse$$Parcelable`.read(parcel, identityMap)
            val cheque = `NorviTecChequeResponse$$Parcelable`.read(parcel, identityMap)

            val registerNorviTecResponse = RegisterNorviTecResponse(norviTecResponse, cheque)
            identityMap.put(reservedId, registerNorviTecResponse)
            identityMap.put(id, registerNorviTecResponse)
            return registerNorviTecResponse
        }

        @JvmStatic
        fun write(registerNorviTecResponse: RegisterNorviTecResponse, parcel: Parcel, parcelFlags: Int, identityMap: IdentityCollection) {
            // -1 means the response has not yet been written with this map; any other value is a
            // prior id, which is written alone.
            val id = identityMap.getKey(registerNorviTecResponse)

            if (id != -1) {
                parcel.writeInt(id)
            } else {
                val identity = identityMap.put(registerNorviTecResponse)
                parcel.writeInt(identity)
                `NorviTecResponse$$Parcelable`.write(registerNorviTecResponse.norviTec, parcel, parcelFlags, identityMap)
                `NorviTecChequeResponse$$Parcelable`.write(registerNorviTecResponse.cheque, parcel, parcelFlags, identityMap)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each top-level write uses a fresh IdentityCollection, matching the fresh one that
     * createFromParcel passes to read.
     */
    override fun writeToParcel(parcel: Parcel, parcelFlags: Int) {
        write(registerNorviTecResponse, parcel, parcelFlags, IdentityCollection())
    }
}
