/*
 * Wraps a ResetPasswordResponse so it can be passed through an Android Parcel. writeToParcel and
 * CREATOR each start a fresh IdentityCollection and hand off to write and read. write emits an
 * integer id, then sessionId and phone, and read must consume them in that same order. An instance
 * already recorded in the identity map is written as its id alone, and read returns the mapped
 * instance instead of rebuilding it.
 */
package by.st.a100.beans.authorization

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ResetPasswordResponse$$Parcelable`(
    private val resetPasswordResponse: ResetPasswordResponse
) : Parcelable, ParcelWrapper<ResetPasswordResponse> {

    companion object {
        @Suppress("UNUSED")
        @JvmField
        val CREATOR = object : Parcelable.Creator<`ResetPasswordResponse$$Parcelable`> {
            override fun newArray(size: Int): Array<`ResetPasswordResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): `ResetPasswordResponse$$Parcelable` {
                return `ResetPasswordResponse$$Parcelable`(read(source, IdentityCollection()))
            }
        }

        @JvmStatic
        fun read(
            source: Parcel,
            identityMap: IdentityCollection
        ): ResetPasswordResponse {
            // The leading int is the id that write emitted; a known id means this object was
            // already rebuilt from the same parcel.
            val id = source.readInt()
            if (identityMap.containsKey(id)) {
                // A reserved id without a stored instance means the object is still being built,
                // so there is nothing complete to return.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<ResetPasswordResponse>(id)
            }

            // Reserving before the fields are read marks this object as in progress, which the
            // isReserved check depends on.
            val reservedId = identityMap.reserve()

            // A null string here fails the non-null assertion.
            val sessionId = source.readString()!!
            val phone = source.readString()!!
            val resetPasswordResponse = ResetPasswordResponse(sessionId, phone)

            // Both ids point at the instance so later references to either one resolve to it.
            identityMap.put(reservedId, resetPasswordResponse)
            identityMap.put(id, resetPasswordResponse)
            return resetPasswordResponse
        }

        @JvmStatic
        fun write(resetPasswordResponse: ResetPasswordResponse, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // -1 means the instance has not been written to this parcel yet
            val id = identityMap.getKey(resetPasswordResponse)
            if (id != -1) {
                dest.writeInt(id)
                return
            }

            // put records the instance and returns its new id, so a repeat of the same object
            // writes only that id.
            dest.writeInt(identityMap.put(resetPasswordResponse))

            dest.writeString(resetPasswordResponse.sessionId)
            dest.writeString(resetPasswordResponse.phone)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(resetPasswordResponse, dest, flags, IdentityCollection())
    }

    override fun getParcel(): ResetPasswordResponse = resetPasswordResponse
}
