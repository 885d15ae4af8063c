package by.st.a100.beans.authorization

import app.settings.PreferenceStore

/**
 * The locale comes from PreferenceStore when the instance is created. Both consent flags default to
 * true.
 */
data class UserDataBody(
    val login: String,
    val password: String,
    val firstName: String,
    val lastName: String,
    val email: String?,
    val gender: String,
    val useNorviTec: Boolean,
    val contractOffer: Boolean = true,
    val privacyPolicy: Boolean = true,
    val locale: String = PreferenceStore.appLanguage.code,
    val operationSystem: String = "ANDROID",
    val appCode: String? = null
)
