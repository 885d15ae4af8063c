/*
 * Presenter contract for the profile screen: locale change, logout and profile loading.
 */
package profile

import mvp.Presenter
import app.settings.AppLanguage

interface ProfilePresenter : Presenter<ProfileView> {
    fun setLocale(locale: AppLanguage)
    fun logout()
    fun loadProfile()
}
