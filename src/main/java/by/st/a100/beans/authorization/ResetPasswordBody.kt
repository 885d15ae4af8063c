package by.st.a100.beans.authorization

import app.settings.PreferenceStore

/**
 * The locale default is read from PreferenceStore each time an instance is built without one, so it
 * follows the current app language.
 */
data class ResetPasswordBody(
    val phone: String,
    val locale: String = PreferenceStore.appLanguage.code,
    val operationSystem: String = "ANDROID",
   val appCode: String? = null
)
