/*
 * Wraps a NorviTecChequeResponse so it can be written to and rebuilt from an Android Parcel. write
 * emits an identity id and then nine fields, and read consumes them in the same order. A shared
 * IdentityCollection lets a repeated instance travel as its id alone, and CREATOR starts each
 * unparcel with a fresh collection.
 */
package by.st.a100.beans.authorization

import android.os.Parcel
import android.os.Parcelable
import org.parceler.ParcelerRuntimeException
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper

// The class name follows the "<Class>$$Parcelable" pattern that Parceler resolves at runtime.
class `NorviTecChequeResponse$$Parcelable`(norviTecChequeResponse: NorviTecChequeResponse) :
    Parcelable, ParcelWrapper<NorviTecChequeResponse> {

    private val norviTecChequeResponse: NorviTecChequeResponse = norviTecChequeResponse

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Starts with an empty identity collection, so each top-level parcel numbers its instances
        // on its own.
        write(norviTecChequeResponse, dest, flags, IdentityCollection())
    }

    override fun getParcel(): NorviTecChequeResponse {
        return norviTecChequeResponse
    }

    companion object {
        @JvmStatic
        fun write(
            norviTecChequeResponse: NorviTecChequeResponse,
            dest: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // An instance already written in this pass is emitted as its id alone, so the reader
            // can return the same object.
            val existingId = identityMap.getKey(norviTecChequeResponse)
            if (existingId != -1) {
                dest.writeInt(existingId)
                return
            }
            // put assigns a new id, which is written ahead of the fields so read can register the
            // instance under it.
            dest.writeInt(identityMap.put(norviTecChequeResponse))

            // The field order here must match the reads in read exactly, so any change has to be
            // made in both places.
            dest.writeString(norviTecChequeResponse.rrn)
            dest.writeString(norviTecChequeResponse.code)
            dest.writeString(norviTecChequeResponse.transactionId)
            dest.writeString(norviTecChequeResponse.order)
            dest.writeLong(norviTecChequeResponse.paymentTimestampInMs)
            dest.writeDouble(norviTecChequeResponse.total)
            dest.writeString(norviTecChequeResponse.pan6x4)
            dest.writeString(norviTecChequeResponse.paymentCardShortNumber)
            dest.writeString(norviTecChequeResponse.paymentStatus)
        }

        @JvmStatic
        fun read(from: Parcel, identityMap: IdentityCollection): NorviTecChequeResponse {
            val id = from.readInt()
            if (identityMap.containsKey(id)) {
                // A reserved id means that object is still being built, so reaching it again means
                // the references form a loop.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was " +
                            "detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or " +
                            "@ParcelFactory.")
                } else {
                    return identityMap.get(id)
                }
            }

            // Reserving a slot before the fields are read marks this instance as in progress for
            // the loop check above.
            val reservedId = identityMap.reserve()
            val rrn = from.readString()
            val code = from.readString()
            val transactionId = from.readString()
            val order = from.readString()
            val paymentTimestampInMs = from.readLong()
            val total = from.readDouble()
            val pan6x4 = from.readString()
            val paymentCardShortNumber = from.readString()
            val paymentStatus = from.readString()
            // The !! casts throw if a non-nullable field was written as null; only
            // paymentCardShortNumber and paymentStatus may be null.
            val norviTecChequeResponse = NorviTecChequeResponse(rrn!!, code!!, transactionId!!, order!!, paymentTimestampInMs, total, pan6x4!!, paymentCardShortNumber, paymentStatus)
            // Registering under both ids lets later references to either one resolve to this same
            // object.
            identityMap.put(reservedId, norviTecChequeResponse)
            identityMap.put(id, norviTecChequeResponse)

            return norviTecChequeResponse
        }

        @JvmField val CREATOR = object : Parcelable.Creator<`NorviTecChequeResponse$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `NorviTecChequeResponse$$Parcelable` {
                return `NorviTecChequeResponse$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`NorviTecChequeResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }
}
