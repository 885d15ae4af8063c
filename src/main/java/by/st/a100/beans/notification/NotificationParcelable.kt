/*
 * Lets a Notification travel through an Android Parcel. writeToParcel and createFromParcel each
 * start a fresh IdentityCollection and pass it to the companion's write and read. After the
 * identity id, write emits the date. Then id and sendSuccess each go out as a flag int, followed
 * by a value only when present. Six nullable strings come last. read must take fields in exactly
 * the order write emits them, or every later field shifts.
 */
package by.st.a100.beans.notification

import android.os.Parcel
import android.os.Parcelable
import org.parceler.ParcelerRuntimeException
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper

class `Notification$$Parcelable` : Parcelable, ParcelWrapper<Notification> {

    private var notification: Notification? = null

    constructor(notification: Notification) {
        this.notification = notification
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val identityMap = IdentityCollection()
        write(notification!!, dest, flags, identityMap)
    }

    override fun getParcel(): Notification? {
        return notification
    }


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`Notification$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `Notification$$Parcelable` {
                val identityMap = IdentityCollection()
                return `Notification$$Parcelable`(read(source, identityMap))
            }

            override fun newArray(size: Int): Array<`Notification$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(notification: Notification, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            val parcelId: Int
            val itemId = identityMap.getKey(notification)
            // An instance already written in this pass is sent as its id only, and read then
            // returns the object it has already built.
            if (itemId != -1) {
                dest.writeInt(itemId)
                return
            } else {
                parcelId = identityMap.put(notification)
            }
            dest.writeInt(parcelId)

            dest.writeLong(notification.date)
            // A null id is written as -1 alone, while id 5 is written as 1 then 5, so the reader
            // can tell null from any stored value.
            if (notification.id == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1) //retain non-null status
                dest.writeInt(notification.id!!)
            }
            // sendSuccess uses the same flag and then 1 or 0: false becomes 1, 0 and null becomes
            // -1.
            if (notification.sendSuccess == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(1) //retain boolean null status
                dest.writeInt(if (notification.sendSuccess!!) 1 else 0)
            }
            // Parcel.writeString accepts null, so the nullable strings need no separate flag.
            dest.writeString(notification.action)
            dest.writeString(notification.channel)
            dest.writeString(notification.actionExtra)
            dest.writeString(notification.title)
            dest.writeString(notification.body)
            dest.writeString(notification.messageId)
        }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): Notification {
            val parcelId = source.readInt()
            if (identityMap.containsKey(parcelId)) {
                if (identityMap.isReserved(parcelId)) { //This is a circular reference
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get(parcelId)
                }
            }
            // The reserved slot flags this id as under construction until the puts below replace
            // it, which is what the isReserved check above relies on.
            val reservation = identityMap.reserve()

            // Named arguments are evaluated in the order written, which keeps these reads in step
            // with the sequence write uses.
            val notification = Notification(
                date = source.readLong(),
                id = if (source.readInt() < 0) null else source.readInt(),
                sendSuccess = if (source.readInt() < 0) null else source.readInt() == 1,
                action = source.readString(),
                channel = source.readString(),
                actionExtra = source.readString(),
                title = source.readString(),
                body = source.readString(),
                messageId = source.readString()
            )

            identityMap.put(reservation, notification)
            // Registering under parcelId lets a later reference to the same id in this read return
            // this same instance.
            identityMap.put(parcelId, notification)
            return notification
        }
    }
}
