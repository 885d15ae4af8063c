package by.st.a100.beans.profile

import com.google.gson.annotations.SerializedName

/**
 * JSON norviTecStatus maps to norviTecState, and tankSize maps to fullTankVolume.
 */
data class ProfileResponse(
    val fullName: String,
    val phoneNumber: String,
    @field:SerializedName("norviTecStatus") val norviTecState: Boolean,
    @field:SerializedName("norviTecIsRegistered") val norviTecIsRegistered: Boolean,
    @field:SerializedName("email") val email: String?,
    @field:SerializedName("tankSize") val fullTankVolume: Double,
)
