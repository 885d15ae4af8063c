/*
 * Holds a news title and body; @Parcel marks it for Parceler.
 */
package by.st.a100.beans.news

import org.parceler.Parcel

@Parcel
data class NewsBody(
    val title: String,
    val body: String
)
