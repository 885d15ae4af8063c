/*
 * A filter entry with id, name, enabled flag and type, parcelable via @Parcel.
 */
package by.st.a100.beans.filter

import org.parceler.Parcel

@Parcel
data class Filter(
    val id: Int,
    val name: String,
    val enable: Boolean,
    val filterType: String
)
