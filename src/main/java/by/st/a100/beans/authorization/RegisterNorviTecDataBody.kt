/*
 * Carries the registration fields, including an optional list of children. @Parcel marks it for
 * Parceler, and RegisterNorviTecDataBody$$Parcelable writes and reads every field in declaration
 * order.
 */
package by.st.a100.beans.authorization

import org.parceler.Parcel

@Parcel
data class RegisterNorviTecDataBody(var clientIp: String,
                                     var phoneNumber: String,
                                     var firstName: String,
                                     var secondName: String,
                                     var lastName: String,
                                     var birthday: String?,
                                     var gender: Int?,
                                     var email: String,
                                     var agreement: Boolean,
                                     var fuelType: Int?,
                                     var city: Int?,
                                     var preferLang: String,
                                     var smsAgreement: Boolean,
                                     var dreams: String,
                                     var pcPassword: String,
                                     var children: List<RegisterNorviTecChildDataBody>?
) {
    /**
     * The no-argument constructor sets every non-null String to empty, both flags to false and
     * every nullable field to null.
     */
    constructor() : this("", "", "", "", "", null, null, "", false, null, null, "", false, "", "", null)
}
