/*
 * Lets a NewsBody travel through an Android Parcel. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and pass it to the companion's write and read. Both use one layout: an int
 * identity id, then title, then body. Within a pass, a body that was already handled is sent or
 * returned by its id alone.
 */
package by.st.a100.beans.news

import android.os.Parcel
import android.os.Parcelable
import org.parceler.ParcelerRuntimeException
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper

class `NewsBody$$Parcelable` : Parcelable, ParcelWrapper<NewsBody> {

    private var newsBody: NewsBody? = null

    constructor(newsBody: NewsBody) {
        this.newsBody = newsBody
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val identityMap = IdentityCollection()
        // The only constructor takes a non-null body, so the !! holds for any wrapper built here.
        write(newsBody!!, dest, flags, identityMap)
    }

    override fun getParcel(): NewsBody? {
        return newsBody
    }


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`NewsBody$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `NewsBody$$Parcelable` {
                val identityMap = IdentityCollection()
                return `NewsBody$$Parcelable`(read(source, identityMap))
            }

            override fun newArray(size: Int): Array<`NewsBody$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(newsBody: NewsBody, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            val parcelId: Int
            val itemId = identityMap.getKey(newsBody)
            // A body already in the map is written as its id alone; writing the same instance
            // twice with one map emits id, title, body, then just the id.
            if (itemId != -1) {
                dest.writeInt(itemId)
                return
            } else {
                parcelId = identityMap.put(newsBody)
            }
            dest.writeInt(parcelId)
            dest.writeString(newsBody.title)
            dest.writeString(newsBody.body)
        }

        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): NewsBody {
            val parcelId = source.readInt()
            if (identityMap.containsKey(parcelId)) {
                if (identityMap.isReserved(parcelId)) { //This is a circular reference
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get(parcelId)
                }
            }
            // Reserving a slot before reading the strings marks this id as in progress, which is
            // what the isReserved check above detects.
            val reservation = identityMap.reserve()

            val newsBody = NewsBody(
                title = source.readString()!!,
                body = source.readString()!!
            )

            // Both the reservation and the parcel's own id now map to the finished body, so later
            // reads of parcelId return this instance.
            identityMap.put(reservation, newsBody)
            identityMap.put(parcelId, newsBody)
            return newsBody
        }
    }
}
