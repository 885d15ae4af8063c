/*
 * Wraps the default SharedPreferences as typed properties for credentials, flags, locale,
 * fast-login data and map and screen settings. Each write goes through an editor with apply, which
 * writes to disk asynchronously while later reads in the process see the new value at once.
 * Getters return fixed defaults when a key is absent, and the string getters assert non-null
 * because their defaults are non-null.
 */
package app.settings

import android.content.SharedPreferences
import android.preference.PreferenceManager
import by.st.a100.A100Application
import by.st.a100.enum_.LoginType

object PreferenceStore {
    /**
     * The application instance is obtained when the object is first accessed.
     */
    private val preferences: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(A100Application.requireInstance())

    private fun putString(key: String, value: String) {
        val editor = preferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * The empty default means an unsaved email, login or password reads as an empty string rather
     * than null.
     */
    var email: String
        get() = preferences.getString(KEY_EMAIL, "")!!
        set(email) = putString(KEY_EMAIL, email)

    var login: String
        get() = preferences.getString(KEY_LOGIN, "")!!
        set(login) = putString(KEY_LOGIN, login)

    var password: String
        get() = preferences.getString(KEY_PASSWORD, "")!!
        set(password) = putString(KEY_PASSWORD, password)

    var isShownWelcomePage: Boolean
        get() = preferences.getBoolean(KEY_WELCOME_PAGE, false)
        set(value) {
            val editor = preferences.edit()
            editor.putBoolean(KEY_WELCOME_PAGE, value)
            editor.apply()
        }

    var tankSize: Double
        get() = preferences.getString(KEY_TANK_SIZE, "0.00")!!.toDouble()
        set(value) = putString(KEY_TANK_SIZE, value.toString())

    var isShownBindCardDialog: Boolean
        get() = preferences.getBoolean(KEY_SHOW_BIND_DIALOG, false)
        set(value) {
            val editor = preferences.edit()
            editor.putBoolean(KEY_SHOW_BIND_DIALOG, value)
            editor.apply()
        }

    var loginAttemptsCount: Int
        get() = preferences.getInt(KEY_LOGIN_ATTEMPTS, 0)
        set(value) {
            // saveFastLogin also resets this counter to 0.
            val editor = preferences.edit()
            editor.putInt(KEY_LOGIN_ATTEMPTS, value)
            editor.apply()
        }


    /* Locale number, by default trying to use device locale number */
    var localeNumber: Int
        get() = preferences.getInt(KEY_PREF_LOCALE, LocaleManager.getCurrentLanguage().ordinal)
        set(value) {
            val editor = preferences.edit()
            editor.putInt(KEY_PREF_LOCALE, value)
            editor.apply()
        }

    /**
     * Reads through localeNumber, so with nothing stored and a device language of "be" the ordinal
     * 1 gives BY, while a stored 7 falls back to RU.
     */
    val appLanguage
        get() = LocaleManager.fromIndex(localeNumber)

    /**
     * Passing a null token makes putString remove the key.
     */
    fun setFirebaseToken(token: String?) {
        val editor = preferences.edit()
        editor.putString(KEY_FIREBASE_TOKEN, token)
        editor.apply()
    }

    var isSavePasswordCheckbox: Boolean
        get() = preferences.getBoolean(KEY_SAVE_PASSWORD, false)
        set(value) {
            val editor = preferences.edit()
            editor.putBoolean(KEY_SAVE_PASSWORD, value)
            editor.apply()
        }

    /**
     * Stores the login type as its ordinal together with the data and resets the attempt counter
     * in one apply, so all three change together.
     */
    fun saveFastLogin(type: LoginType, data: String = ""){
        val editor = preferences.edit()
        editor.putInt(KEY_LOGIN_TYPE, type.ordinal)
        editor.putString(KEY_ENCRYPTED_FAST_PASSWORD, data)
        editor.putInt(KEY_LOGIN_ATTEMPTS, 0)
        editor.apply()
    }

    val encryptedFastPassword
        get() = preferences.getString(KEY_ENCRYPTED_FAST_PASSWORD, "")!!

    /**
     * Indexes LoginType values with the ordinal saveFastLogin wrote; with nothing saved it yields
     * the first constant.
     */
    val loginType
        get() = LoginType.values()[preferences.getInt(KEY_LOGIN_TYPE, 0)]


    /**
     * These settings have no setters here; absent keys give the defaults shown, for example map
     * style 1 and back-to-exit mode 1.
     */
    fun getIsShowPaymentStatusValue() = preferences.getBoolean(KEY_SHOW_PAYMENT_STATUS, false)

    fun getIsShowMapCompassValue() = preferences.getBoolean(KEY_SHOW_MAP_COMPASS, false)

    val isAutoOpenStation
        get() = preferences.getBoolean(KEY_AUTO_OPEN_STATION, false)

    val isPayWithPickButton
        get() = preferences.getBoolean(KEY_PAY_WITH_PICK_BUTTON, true)

    val mapStyle
        get() = preferences.getInt(KEY_MAP_STYLE, 1)

    val isShowFilters
        get() = preferences.getBoolean(KEY_SHOW_FILTERS, true)

    val isShowLocationPermissionMessage
        get() = preferences.getBoolean(KEY_SHOW_LOCATION_PERMISSION_MESSAGE, true)

    val isShowLocationExPermissionMessage
        get() = preferences.getBoolean(KEY_SHOW_LOCATION_EX_PERMISSION_MESSAGE, false)

    val backToExitMode
        get() = preferences.getInt(KEY_BACK_TO_EXIT_BUTTON, 1)

    /**
     * These strings are the stored key names, so renaming one leaves values saved under the old
     * name unread.
     */
    private const val KEY_EMAIL = "email"
    private const val KEY_LOGIN = "login"
    private const val KEY_PASSWORD = "password"
    private const val KEY_SAVE_PASSWORD = "SAVE_PASSWORD_CHECKBOX"
    private const val KEY_WELCOME_PAGE = "isShownWelcomePage"
    private const val KEY_TANK_SIZE = "tankSize"
    private const val KEY_FIREBASE_TOKEN = "FIREBASE_TOKEN"
    private const val KEY_PREF_LOCALE = "PREF_LOCALE_NUMBER"
    private const val KEY_LOGIN_ATTEMPTS = "LOGIN_ATTEMPTS_COUNT"
    private const val KEY_SHOW_BIND_DIALOG = "isShownBindCardDialog"
    private const val KEY_ENCRYPTED_FAST_PASSWORD = "encryptedFastPassword"
    private const val KEY_LOGIN_TYPE = "loginType"
    private const val KEY_SHOW_PAYMENT_STATUS = "PREF_SHOW_PAYMENT_STATUS"
    private const val KEY_SHOW_MAP_COMPASS = "PREF_SHOW_MAP_COMPASS"
    private const val KEY_AUTO_OPEN_STATION = "PREF_AUTO_OPEN_STATION"
    private const val KEY_PAY_WITH_PICK_BUTTON = "PREF_PAY_WITH_PICK_BUTTON"
    private const val KEY_MAP_STYLE = "PREF_MAP_STYLE"
    private const val KEY_SHOW_FILTERS = "PREF_SHOW_FILTERS"
    private const val KEY_SHOW_LOCATION_PERMISSION_MESSAGE = "PREF_SHOW_LOCATION_PERMISSION_MESSAGE"
    private const val KEY_SHOW_LOCATION_EX_PERMISSION_MESSAGE = "PREF_SHOW_LOCATION_EX_PERMISSION_MESSAGE"
    private const val KEY_BACK_TO_EXIT_BUTTON = "PREF_BACK_TO_EXIT"
}
