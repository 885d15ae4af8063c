/*
 * Carries a login, a password and optional info. If the token or locale is omitted, it is read at
 * construction from the application instance token or the stored language code.
 */
package by.st.a100.beans.authorization

import by.st.a100.A100Application
import com.google.gson.annotations.SerializedName
import app.settings.PreferenceStore

data class LoginBody(
        val login: String,
        val password: String,
        val info: String? = null,
    @SerializedName("token")
        val firebaseToken: String? = A100Application.requireInstance().token,
        val locale: String = PreferenceStore.appLanguage.code
)
