/*
 * Parceler data class with nullable year and gender, defaulting to empty year and gender 0.
 */
package by.st.a100.beans.authorization

import org.parceler.Parcel

@Parcel
data class RegisterNorviTecChildDataBody(
    var year: String?,
    var gender: Int?

) {
    constructor() :
        this(
            year = "",
            gender = 0
        )
}
