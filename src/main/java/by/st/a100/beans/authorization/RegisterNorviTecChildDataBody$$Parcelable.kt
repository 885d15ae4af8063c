/*
 * Writes a RegisterNorviTecChildDataBody into an Android Parcel and rebuilds it, using Parceler's
 * IdentityCollection so each instance is flattened once per pass and later occurrences become key
 * references. writeToParcel and CREATOR.createFromParcel each open a fresh identity map and call
 * the companion's write or read. The record is an identity int, the year string, then a presence
 * flag followed by the gender int only when gender is present, and read consumes exactly that
 * sequence.
 */
package by.st.a100.beans.authorization

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcelable wrapper for one RegisterNorviTecChildDataBody; both fields may be null and must
 * survive the round trip.
 */
class `RegisterNorviTecChildDataBody$$Parcelable` : Parcelable, ParcelWrapper<RegisterNorviTecChildDataBody> {
    /**
     * The wrapped instance; getParcel returns this same reference.
     */
    private var registerNorviTecChildDataBody: RegisterNorviTecChildDataBody
    constructor(registerNorviTecChildDataBody: RegisterNorviTecChildDataBody) : super() {
        this.registerNorviTecChildDataBody = registerNorviTecChildDataBody
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A fresh map per call limits instance sharing to this single top-level write.
        write((registerNorviTecChildDataBody), parcel, flags, IdentityCollection())
    }

    override fun getParcel(): RegisterNorviTecChildDataBody {
        return registerNorviTecChildDataBody
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`RegisterNorviTecChildDataBody$$Parcelable`> = object : Parcelable.Creator<`RegisterNorviTecChildDataBody$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RegisterNorviTecChildDataBody$$Parcelable` {
                return `RegisterNorviTecChildDataBody$$Parcelable`(
                    read(
                        parcel,
                        IdentityCollection()
                    )
                )
            }

            override fun newArray(size: Int): Array<`RegisterNorviTecChildDataBody$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
        @JvmStatic
        fun write(
            registerNorviTecChildDataBody: RegisterNorviTecChildDataBody,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection) {
            // An already written instance is stored only as its identity key
            val identity = identityMap.getKey(registerNorviTecChildDataBody)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                // put assigns and returns a new key; writing it first lets read separate a new
                // record from a back-reference.
                parcel.writeInt(identityMap.put((registerNorviTecChildDataBody)))
                // Parcel's writeString accepts null and readString gives it back, so a null year
                // needs no separate flag, unlike gender.
                parcel.writeString(registerNorviTecChildDataBody.year)
                // -1 marks a missing gender, 1 precedes a present value
                if (registerNorviTecChildDataBody.gender == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    // The !! cannot fail because this branch runs only for a non-null gender;
                    // toInt leaves the Int value as it is.
                    parcel.writeInt(registerNorviTecChildDataBody.gender!!.toInt())
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): RegisterNorviTecChildDataBody {
            val identity = parcel.readInt()
            // A key already in the map means this instance was read earlier in this pass, so no
            // further fields are consumed.
            if (identityMap.containsKey(identity)) {
                // A reserved key marks an instance still being built, so returning it would expose
                // a half-read object.
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get(identity)
                }
            } else {
                // The slot is reserved before the fields are read, so a nested reference back to
                // it trips the reserved check.
                val reserveId = identityMap.reserve()
                val year = parcel.readString()
                var gender: Int?
                if (parcel.readInt() < 0) {
                    gender = null
                } else {
                    gender = parcel.readInt()
                }
                // Nulls read from the parcel are passed straight in, so the no-argument defaults
                // of empty year and gender 0 never apply here.
                val registerNorviTecChildDataBody = RegisterNorviTecChildDataBody(year, gender)
                identityMap.put((reserveId), registerNorviTecChildDataBody)
                // Registering under the parcel's key lets later references with that key return
                // this same object.
                identityMap.put(identity, registerNorviTecChildDataBody)
                return (registerNorviTecChildDataBody)
            }
        }
    }}
