/*
 * Holds the fields of a registration request. Only identifier is non-null; every other value,
 * including the children list, may be absent.
 */
package by.st.a100.beans.profile

data class NorviTecRegisterData(
    val clientIp: String?,
    val phoneNumber: String?,
    val firstName: String?,
    val secondName: String?,
    val birthday: String?,
    val gender: String?,
    val email: String?,
    val agreement: Boolean?,
    val fuelType: String?,
    val city: String?,
    val langPrefer: String?,
    val smsAgreement: Boolean?,
    val dreams: String?,
    val pcPassword: String?,
    val children: List<Child>?,
    val identifier: Int,
    val registered: Boolean?,
)
