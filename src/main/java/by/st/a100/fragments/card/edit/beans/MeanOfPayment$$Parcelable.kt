/*
 * Carries a MeanOfPayment through a Parcel by holding the object and writing or reading its fields
 * in one fixed order. write and read each take an IdentityCollection shared across one top-level
 * call. An object already seen is written as its id alone and read back as the same instance,
 * while a new one gets an id followed by seven strings and an int for isMain. read reserves a slot
 * before reading fields, so a reference back to an object still being built is caught as a loop.
 * The field order in write and read must match exactly, or every later field shifts.
 */
package by.st.a100.fragments.card.edit.beans

import android.os.Parcel
import android.os.Parcelable
import org.parceler.ParcelerRuntimeException
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper

class `MeanOfPayment$$Parcelable`(private val meanOfPayment: MeanOfPayment)
    : Parcelable, ParcelWrapper<MeanOfPayment> {

    override fun getParcel(): MeanOfPayment = meanOfPayment

    /**
     * No file descriptors are written, so the contents flags are 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A new IdentityCollection is made for each call, as in createFromParcel.
        write(meanOfPayment, dest, flags, IdentityCollection())
    }

    companion object {

        @Suppress("unused") @JvmField
        val CREATOR: Parcelable.Creator<`MeanOfPayment$$Parcelable`> =
                object : Parcelable.Creator<`MeanOfPayment$$Parcelable`> {
                    override fun createFromParcel(`in`: Parcel): `MeanOfPayment$$Parcelable`? {
                        return `MeanOfPayment$$Parcelable`(read(`in`, IdentityCollection()))
                    }

                    override fun newArray(size: Int): Array<`MeanOfPayment$$Parcelable`?> {
                        return arrayOfNulls(size)
                    }
                }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): MeanOfPayment {
            // This is the leading int from write: either a bare id, or the value of identityMap.put
            // followed by the fields.
            val id = parcel.readInt()
            // A known id points either to an instance still being built, which is reserved, or to
            // a finished one that is returned as it is.
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building " +
                            "Parcelable and deseralization cannot continue.  This error is most " +
                            "likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get<Any>(id) as MeanOfPayment
                }
            } else {
                // Reserving first marks this object as under construction until put replaces the
                // reservation.
                val wrapperId = identityMap.reserve()
                val aliasToken = parcel.readString()
                val validUntil = parcel.readString()
                val type = parcel.readString()
                val pan6x4 = parcel.readString()
                val name = parcel.readString()
                val supplier = parcel.readString()
                val color = parcel.readString()
                // isMain is stored as 1 or 0; any other int reads as false.
                val isMain = parcel.readInt() == 1
                val meanOfPayment = MeanOfPayment(
                        aliasToken,
                        validUntil,
                        type,
                        pan6x4,
                        name,
                        supplier,
                        color,
                        isMain
                )
                // Both the reserved slot and the id from the parcel map to the finished object, so
                // later references by either id resolve to it.
                identityMap.put(wrapperId, meanOfPayment)
                identityMap.put(id, meanOfPayment)
                return meanOfPayment
            }
        }


        @JvmStatic
        fun write(paymentMean: MeanOfPayment, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            val id = identityMap.getKey(paymentMean)
            // When getKey gives an id, only that int is written and no fields follow.
            if (id != -1) {
                dest.writeInt(id)
            } else {
                // put records the object and returns its new id, which read later uses as its key;
                // the fields follow in exactly the order read consumes them.
                dest.writeInt(identityMap.put(paymentMean))

                dest.writeString(paymentMean.aliasToken)
                dest.writeString(paymentMean.validUntil)
                dest.writeString(paymentMean.type)
                dest.writeString(paymentMean.pan6x4)
                dest.writeString(paymentMean.name)
                dest.writeString(paymentMean.supplier)
                dest.writeString(paymentMean.color)
                dest.writeInt((if (paymentMean.isMain) 1 else 0))
            }
        }
    }
}
