package profile

import by.st.a100.beans.profile.ProfileResponse
import app.settings.AppLanguage
import ui.BaseView

interface ProfileView : BaseView {
    fun hideProgress()
    fun showProgress()
    fun showProfile(profile: ProfileResponse)
    fun applyLocale(appLanguage: AppLanguage)
    fun commitLocale(appLanguage: AppLanguage)
    fun showLoading()
    fun showLocaleError()
}
