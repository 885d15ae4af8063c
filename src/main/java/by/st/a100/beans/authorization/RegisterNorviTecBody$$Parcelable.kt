/*
 * Flattens a RegisterNorviTecBody into an Android Parcel and rebuilds it, using Parceler's
 * IdentityCollection so an instance met twice in one pass is written once and restored as the same
 * object. writeToParcel and CREATOR each start a fresh IdentityCollection and then call the
 * companion's write or read. The write side emits an identity int and the alias token, then hands
 * the payload to RegisterNorviTecDataBody's wrapper with the same map.
 */
package by.st.a100.beans.authorization

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcelable wrapper for one RegisterNorviTecBody; write and read must handle fields in the same
 * order.
 */
class `RegisterNorviTecBody$$Parcelable` : Parcelable, ParcelWrapper<RegisterNorviTecBody> {
    /**
     * The wrapped instance; getParcel returns this same reference.
     */
    private var registerNorviTecBody: RegisterNorviTecBody
    constructor(registerNorviTecBody: RegisterNorviTecBody) : super() {
        this.registerNorviTecBody = registerNorviTecBody
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new IdentityCollection per call means sharing of instances spans only this one
        // top-level write.
        write((registerNorviTecBody), parcel, flags, IdentityCollection())
    }

    override fun getParcel(): RegisterNorviTecBody {
        return registerNorviTecBody
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`RegisterNorviTecBody$$Parcelable`> = object : Parcelable.Creator<`RegisterNorviTecBody$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RegisterNorviTecBody$$Parcelable` {
                return `RegisterNorviTecBody$$Parcelable`(
                    read(
                        parcel,
                        IdentityCollection()
                    )
                )
            }

            override fun newArray(size: Int): Array<`RegisterNorviTecBody$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
        @JvmStatic
        fun write(
            registerNorviTecBody: RegisterNorviTecBody,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection) {
            // An already written instance is stored only as its identity key
            val identity = identityMap.getKey(registerNorviTecBody)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                // put returns the new key for this instance; writing that key before the fields
                // lets read tell a fresh record from a back-reference.
                parcel.writeInt(identityMap.put((registerNorviTecBody)))
                parcel.writeString(registerNorviTecBody.aliasToken)
                // Sharing identityMap lets a payload already written earlier in this pass shrink
                // to a key reference.
                `RegisterNorviTecDataBody$$Parcelable`.write(registerNorviTecBody.payload, parcel, flags, identityMap)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): RegisterNorviTecBody {
            val identity = parcel.readInt()
            // A known key means the instance was already read in this pass, so it is returned
            // without consuming any more fields.
            if (identityMap.containsKey(identity)) {
                // A reserved key belongs to an instance whose fields are still being read, so
                // returning it would hand out an unbuilt object.
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get(identity)
                }
            } else {
                // The slot is reserved before nested reads so a loop back to this instance hits
                // the reserved check above.
                val reserveId = identityMap.reserve()
                val aliasToken = parcel.readString()
                val payload = `RegisterNorviTecDataBody$$Parcelable`.read(parcel, identityMap)
                // The !! throws if the parcel held a null string, since the constructor takes a
                // non-null String.
                val registerNorviTecBody = RegisterNorviTecBody(aliasToken!!, payload)
                identityMap.put((reserveId), registerNorviTecBody)
                // Storing under the key from the parcel lets later references carrying that key
                // resolve to this object.
                identityMap.put(identity, registerNorviTecBody)
                return (registerNorviTecBody)
            }
        }
    }}
