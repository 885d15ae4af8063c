package profile

import by.st.a100.beans.profile.ProfileResponse
import app.settings.AppLanguage
import ui.BaseView

interface ProfileView : BaseView {
    override fun hideProgress()
    override fun showProgress()
    fun showProfile(profile: ProfileResponse)
    fun applyLocale(appLanguage: AppLanguage)
    fun commitLocale(appLanguage: AppLanguage)
    fun showLoading()

    /** The profile shows its values in place, so there is nothing else to hide. */
    fun hideLoading() {}
    fun hideError() {}
    fun showLocaleError()
}
