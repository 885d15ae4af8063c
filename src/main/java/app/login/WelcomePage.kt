/*
 * One welcome page held as drawable and string resource IDs.
 */
package app.login

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class WelcomePage(@DrawableRes val image: Int, @StringRes val title: Int, @StringRes val description: Int)
