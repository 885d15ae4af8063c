/*
 * Parceler data class whose no-argument constructor supplies an empty alias token and a default
 * payload.
 */
package by.st.a100.beans.authorization

import org.parceler.Parcel

@Parcel
data class RegisterNorviTecBody(
    var aliasToken: String,
    var payload: RegisterNorviTecDataBody

) {
    constructor() :
        this(
            aliasToken = "",
            payload = RegisterNorviTecDataBody()
        )
}
