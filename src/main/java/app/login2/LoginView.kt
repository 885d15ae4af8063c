/*
 * Callbacks a login presenter uses to report login outcomes and empty-field errors.
 */
package app.login2

import android.provider.Settings
import ui.BaseView

interface LoginView : BaseView {
    fun onLoggedInWithPassword()
    fun onLoggedInWithoutPassword()
    fun showEmptyLoginError()
    fun showEmptyPasswordError()
    @Throws(Settings.SettingNotFoundException::class)
    fun onLoginSucceeded()
}
