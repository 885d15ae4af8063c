/*
 * Lists the supported app languages, each pairing a language code with a Locale.
 */
package app.settings

import java.util.Locale

/* Available locales */
enum class AppLanguage(val code: String, val locale: Locale) {
    RU("ru", Locale("ru", "RU")),
    BY("be", Locale("be", "BY")),
    EN("en", Locale("en", "US"))
}
