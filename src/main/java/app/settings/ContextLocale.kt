/*
 * Builds a Context whose resources use the given locale, and also makes that locale the JVM
 * default.
 */
package app.settings

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.annotation.RequiresApi
import java.util.Locale

/**
 * createConfigurationContext needs API 17.
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
fun Context.createLocalizedContext(newLocale: Locale): Context {
    val configuration: Configuration = resources.configuration
    Locale.setDefault(newLocale)
    LocaleManager.applyLocale(configuration, newLocale)
    return createConfigurationContext(configuration)
}
