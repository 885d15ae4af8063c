/*
 * Writes a single MeanOfPaymentResponse into an Android Parcel and reads it back field by field,
 * either on its own or from the list wrapper. Both read and write take an IdentityCollection
 * shared across one parcel, so a card object written twice is stored once and later read back as
 * the same instance. The field order in read must match write exactly, because a Parcel carries no
 * field names.
 */
package by.st.a100.beans.card

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `MeanOfPaymentResponse$$Parcelable`(private val parcel: MeanOfPaymentResponse) : Parcelable, ParcelWrapper<MeanOfPaymentResponse> {

    override fun getParcel() = parcel

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel,
                               flags: Int) {
        write(parcel, dest, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<`MeanOfPaymentResponse$$Parcelable`> {

            override fun createFromParcel(source: Parcel): `MeanOfPaymentResponse$$Parcelable` {
                return `MeanOfPaymentResponse$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<out `MeanOfPaymentResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): MeanOfPaymentResponse {
            // objects already read are referenced by their identity instead of being read again
            val identity = parcel.readInt()
            // An identity already in the map returns the earlier instance; if it is only reserved,
            // the object is still being built and reading stops with an exception.
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(identity)
            }
            val reservation = identityMap.reserve()
            // Fields follow write's order: id, type, validUntil, pan6x4, aliasToken, name,
            // supplier, color, then the default flag.
            val id = parcel.readInt()
            val type = parcel.readString()
            val validUntil = parcel.readString()
            val pan6x4 = parcel.readString()
            val aliasToken = parcel.readString()
            val name = parcel.readString()
            val supplier = parcel.readString()
            val color = parcel.readString()
            // Booleans travel as ints: 1 reads back as true, and anything else as false.
            val isDefault = parcel.readInt() == 1
            val response = MeanOfPaymentResponse(id, type!!, validUntil!!, pan6x4!!, aliasToken!!, name, supplier, color!!, isDefault)
            identityMap.put(reservation, response)
            identityMap.put(identity, response)
            return response
        }

        @JvmStatic
        fun write(response: MeanOfPaymentResponse, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // A key of -1 means this object has not yet been written in this parcel; otherwise
            // only its key is written, so the same card listed twice costs a single int the second
            // time.
            val identity = identityMap.getKey(response)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(identityMap.put(response))
                parcel.writeInt(response.id)
                parcel.writeString(response.type)
                parcel.writeString(response.validUntil)
                parcel.writeString(response.pan6x4)
                parcel.writeString(response.aliasToken)
                parcel.writeString(response.name)
                parcel.writeString(response.supplier)
                parcel.writeString(response.color)
                parcel.writeInt(if (response.default) 1 else 0)
            }
        }

    }

}
