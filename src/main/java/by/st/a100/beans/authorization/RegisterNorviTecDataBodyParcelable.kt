/*
 * Serializes a RegisterNorviTecDataBody into an Android Parcel and rebuilds it field by field, in
 * declaration order. writeToParcel and createFromParcel each start a fresh IdentityCollection,
 * which assigns an int id to each instance. write emits only that id when the instance was already
 * written, and read returns the cached instance for a known id. Nullable Ints and the children
 * list carry a leading marker, and each child is delegated to
 * RegisterNorviTecChildDataBody$$Parcelable with the same identity map.
 */
package by.st.a100.beans.authorization

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps a RegisterNorviTecDataBody for parceling; read must consume fields in exactly the order
 * and encoding write produces.
 */
open class `RegisterNorviTecDataBody$$Parcelable`(private val registerNorviTecDataBody: RegisterNorviTecDataBody) : Parcelable, ParcelWrapper<RegisterNorviTecDataBody> {

    override fun getParcel(): RegisterNorviTecDataBody {
        return registerNorviTecDataBody
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`RegisterNorviTecDataBody$$Parcelable`> = object : Parcelable.Creator<`RegisterNorviTecDataBody$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): `RegisterNorviTecDataBody$$Parcelable` {
                return `RegisterNorviTecDataBody$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RegisterNorviTecDataBody$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): RegisterNorviTecDataBody {
            // Every record starts with its identity id. A known id means the object was already
            // read from this parcel, so no field data follows it.
            val id = parcel.readInt()
            if (identityMap.containsKey(id)) {
                // A reserved id belongs to an instance still being built further up the call
                // stack, so the back-reference cannot be resolved and the read aborts.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(id)
            }

            // The slot is reserved before the children are read, so a back-reference to this
            // instance during those nested reads is caught by the check above.
            val reservedId = identityMap.reserve()
            val clientIp = parcel.readString()
            val phoneNumber = parcel.readString()
            val firstName = parcel.readString()
            val secondName = parcel.readString()
            val lastName = parcel.readString()
            val birthday = parcel.readString()
            // A negative marker means the nullable value was written as null
            val gender: Int? = if (parcel.readInt() < 0) null else parcel.readInt()
            val email = parcel.readString()
            // Booleans travel as ints: exactly 1 reads as true, and any other value reads as
            // false.
            val agreement = parcel.readInt() == 1
            // This uses the same marker scheme as gender: -1 alone means null, otherwise marker 1
            // is followed by the value, so city 7 is read as 1, 7.
            val fuelType: Int? = if (parcel.readInt() < 0) null else parcel.readInt()
            val city: Int? = if (parcel.readInt() < 0) null else parcel.readInt()
            val preferLang = parcel.readString()
            val smsAgreement = parcel.readInt() == 1
            val dreams = parcel.readString()
            val pcPassword = parcel.readString()

            // -1 encodes a null list and 0 yields an empty ArrayList, so null and empty stay
            // distinct across the round trip.
            val childCount = parcel.readInt()
            var children: ArrayList<RegisterNorviTecChildDataBody>? = null

            if (childCount >= 0) {
                val tmpChildren = ArrayList<RegisterNorviTecChildDataBody>(childCount)
                for (i in 0 until childCount) {
                    tmpChildren.add(`RegisterNorviTecChildDataBody$$Parcelable`.read(parcel, identityMap))
                }
                children = tmpChildren
            }

            // The !! calls throw NullPointerException if a string for a non-null field was read
            // back as null.
            val image = RegisterNorviTecDataBody(clientIp!!, phoneNumber!!, firstName!!, secondName!!, lastName!!, birthday, gender, email!!, agreement, fuelType, city, preferLang!!, smsAgreement, dreams!!, pcPassword!!, children)
            // The finished object is stored under both the reserved slot and the written id, so
            // later back-references resolve to it.
            identityMap.put(reservedId, image)
            identityMap.put(id, image)
            return image
        }

        @JvmStatic
        fun write(image: RegisterNorviTecDataBody, parcel: Parcel, parcelFlags: Int, identityMap: IdentityCollection) {
            // getKey returns -1 for an instance not yet written with this identity map.
            val id = identityMap.getKey(image)

            if (id != -1) {
                parcel.writeInt(id)
            } else {
                val identity = identityMap.put(image)
                parcel.writeInt(identity)
                parcel.writeString(image.clientIp)
                parcel.writeString(image.phoneNumber)
                parcel.writeString(image.firstName)
                parcel.writeString(image.secondName)
                parcel.writeString(image.lastName)
                parcel.writeString(image.birthday)
                // A nullable Int is written as -1 alone for null, otherwise as marker 1 followed
                // by the value, so gender 2 writes 1 then 2.
                if (image.gender == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(image.gender!!)
                }
                parcel.writeString(image.email)
                parcel.writeInt(if (image.agreement) 1 else 0)
                if (image.fuelType == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(image.fuelType!!)
                }
                if (image.city == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(image.city!!)
                }
                parcel.writeString(image.preferLang)
                parcel.writeInt(if (image.smsAgreement) 1 else 0)
                parcel.writeString(image.dreams)
                parcel.writeString(image.pcPassword)
                var children = image.children
                if (children == null) {
                    // A null list is written as -1; otherwise the size comes first, then each
                    // child, sharing identityMap so a repeated child is written only once.
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(children.size)
                    children = image.children
                    for (child in children!!) {
                        `RegisterNorviTecChildDataBody$$Parcelable`.write(child, parcel, parcelFlags, identityMap)
                    }
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, parcelFlags: Int) {
        // A new IdentityCollection per call means the ids are meaningful only within this parcel.
        write(registerNorviTecDataBody, parcel, parcelFlags, IdentityCollection())
    }
}
