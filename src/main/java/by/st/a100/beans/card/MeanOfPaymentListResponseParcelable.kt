/*
 * Turns a MeanOfPaymentListResponse into an Android Parcel and back by hand, in the shape Parceler
 * uses. The wrapper's writeToParcel and CREATOR each start a fresh IdentityCollection and call the
 * static write or read. Those delegate each list item to the MeanOfPaymentResponse wrapper with
 * the same collection, so an object seen twice in one parcel is stored once. read must consume
 * ints in the exact order write produces them: identity, size, then the items.
 */
package by.st.a100.beans.card

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `MeanOfPaymentListResponse$$Parcelable`(private val parcel: MeanOfPaymentListResponse) : Parcelable, ParcelWrapper<MeanOfPaymentListResponse> {

    override fun getParcel() = parcel

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel,
                               flags: Int) {
        write(parcel, dest, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<`MeanOfPaymentListResponse$$Parcelable`> {

            override fun createFromParcel(source: Parcel): `MeanOfPaymentListResponse$$Parcelable` {
                return `MeanOfPaymentListResponse$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<out `MeanOfPaymentListResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): MeanOfPaymentListResponse {
            // objects already read are referenced by their identity instead of being read again
            val identity = parcel.readInt()
            // A known identity means this list was already built earlier in the same parcel, so
            // the stored instance is returned; a reserved but unfilled identity means reading is
            // still inside that object.
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(identity)
            }
            // Reserves a slot before the items are read, so that a nested reference back to this
            // list is detected as a loop.
            val reservation = identityMap.reserve()
            val size = parcel.readInt()
            val list: ArrayList<MeanOfPaymentResponse>?
            if (size < 0) {
                list = null
            } else {
                list = ArrayList(size)
                for (i in 0 until size) {
                    list.add(`MeanOfPaymentResponse$$Parcelable`.read(parcel, identityMap))
                }
            }
            val response = MeanOfPaymentListResponse(list!!)
            identityMap.put(reservation, response)
            identityMap.put(identity, response)
            return response
        }

        @JvmStatic
        fun write(response: MeanOfPaymentListResponse, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val identity = identityMap.getKey(response)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                // On first sighting the object is recorded and its new key written, then the size,
                // with -1 standing for a null list, followed by each item.
                parcel.writeInt(identityMap.put(response))
                if (response.meansOfPayment == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(response.meansOfPayment.size)
                    for (item in response.meansOfPayment) {
                        `MeanOfPaymentResponse$$Parcelable`.write(item, parcel, flags, identityMap)
                    }
                }
            }
        }

    }

}
