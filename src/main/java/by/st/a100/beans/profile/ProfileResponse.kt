package by.st.a100.beans.profile

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * JSON norviTecStatus maps to norviTecState, and tankSize maps to fullTankVolume.
 */
data class ProfileResponse(
    val fullName: String,
    val phoneNumber: String,
    @field:JsonKey("norviTecStatus") val norviTecState: Boolean,
    @field:JsonKey("norviTecIsRegistered") val norviTecIsRegistered: Boolean,
    @field:JsonKey("email") val email: String?,
    @field:JsonKey("tankSize") val fullTankVolume: Double,
)
