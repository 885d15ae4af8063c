/*
 * Maps the default locale or a stored index to an AppLanguage, falling back to RU for anything
 * unknown, and writes a locale into a Configuration with the setter suited to the API level.
 */
package app.settings

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import java.util.Locale

object LocaleManager {
    /* Getting device locale */
    fun getCurrentLanguage(): AppLanguage = when (Locale.getDefault().language) {
        "be" -> AppLanguage.BY
        "ru" -> AppLanguage.RU
        "en" -> AppLanguage.EN
        else -> AppLanguage.RU
    }

    /* Returning application locale by index number */
    fun fromIndex(localeIndex: Int): AppLanguage = when (localeIndex) {
        // Indexes match AppLanguage ordinals, so a localeNumber saved from an ordinal maps back to
        // the same language.
        0 -> AppLanguage.RU
        1 -> AppLanguage.BY
        2 -> AppLanguage.EN
        else -> AppLanguage.RU
    }

    fun applyLocale(config: Configuration, locale: Locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale)
        } else {
            @Suppress("DEPRECATION")
            config.locale = locale
        }
    }

    @Suppress("DEPRECATION")
    fun applyLocaleToContext(context: Context?, newLocale: Locale) {
        // A null context is ignored; unlike createLocalizedContext, this changes the existing
        // context's resources in place through updateConfiguration.
        if (context != null) {
            val config: Configuration = context.resources.configuration
            Locale.setDefault(newLocale)
            applyLocale(config, newLocale)
            context.resources.updateConfiguration(config, context.resources.displayMetrics)
        }
    }
}
