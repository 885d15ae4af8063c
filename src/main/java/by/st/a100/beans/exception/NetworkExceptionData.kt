/*
 * Holds an error code and description and parcels them by hand. writeToParcel writes errorCode
 * then errorDescription, and Creator reads them back in that order. Android finds the Creator
 * through the static CREATOR field.
 */
package by.st.a100.beans.exception

import android.os.Parcel
import android.os.Parcelable

data class NetworkExceptionData(
    val errorCode: String,
    val errorDescription: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(errorCode)
            writeString(errorDescription)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<NetworkExceptionData> {

        /**
         * Reads in write order; a null string in the parcel throws NullPointerException through
         * !!.
         */
        override fun createFromParcel(parcel: Parcel) = NetworkExceptionData(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<NetworkExceptionData>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NetworkExceptionData> = Creator()
    }
}
