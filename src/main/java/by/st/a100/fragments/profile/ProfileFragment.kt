/*
 * Shows the signed-in user's profile and lets the user change the app language, email and
 * full-tank volume. onActivityCreatedHook wires a language spinner and then asks the presenter to
 * load the profile. The presenter answers through the ProfileView callbacks: showProfile fills the
 * rows, applyLocale updates the language label, and commitLocale restarts the activity. Spinner
 * selections pass through a one-shot flag, so only choices made after the initial positioning
 * reach the presenter. The email and tank rows open dialogs seeded from PreferenceStore. The
 * toolbar logout action asks for confirmation before calling the presenter.
 */
package by.st.a100.fragments.profile

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatSpinner
import com.afollestad.materialdialogs.MaterialDialog
import butterknife.BindView
import butterknife.OnClick
import by.st.a100.A100Application
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.beans.profile.ProfileResponse
import by.st.a100.view.ProfileItemView
import by.st.a100.view.ToolbarAction
import app.dialogs.EmailDialog
import app.dialogs.TankSizeDialog
import app.format.formatBelarusPhone
import app.format.formatVolumeLiter
import app.fragment.BaseMvpFragment
import profile.ProfilePresenter
import profile.ProfilePresenterImpl
import profile.ProfileView
import app.settings.AppLanguage
import app.settings.PreferenceStore

/**
 * Profile screen fragment
 */
class ProfileFragment : BaseMvpFragment<ProfileView, ProfilePresenter>(), ProfileView {

    companion object {
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }

        private val tag = ProfileFragment::class.java.simpleName
    }

    @BindView(R.id.fp_profile_info)
    lateinit var profileInfoView: LinearLayout

    @BindView(R.id.fp_phone_number)
    lateinit var phoneNumberView: ProfileItemView

    @BindView(R.id.fp_email)
    lateinit var emailView: ProfileItemView

    @BindView(R.id.fp_full_tank)
    lateinit var fullTankView: ProfileItemView

    @BindView(R.id.fp_change_language)
    lateinit var changeLanguage: ProfileItemView

    @BindView(R.id.fp_change_language_test)
    lateinit var changeLanguageSpinner: AppCompatSpinner

    // The first selection callback comes from setting the initial spinner position
    private var skipLanguageCallback: Boolean = true

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        super.onActivityCreatedHook(savedInstanceState)

        // The flag is reset on every activity creation, so the callback caused by setSelection
        // below is swallowed again after recreation.
        skipLanguageCallback = true
        val languageNames = resources.getStringArray(R.array.language)
        changeLanguageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                localeNumber: Int,
                id: Long
            ) {
                if (!skipLanguageCallback) {
                    // The spinner position indexes AppLanguage.values(), so the entries of
                    // R.array.language must follow the enum order; position 1 maps to the second
                    // constant.
                    val language = AppLanguage.values()[localeNumber]
                    presenter.setLocale(language)
                } else {
                    // The first callback only clears the flag and shows the stored language name,
                    // so opening the screen never triggers a locale change or a restart.
                    skipLanguageCallback = false
                    applyLocale(PreferenceStore.appLanguage)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        val adapter =
            ArrayAdapter(context!!, android.R.layout.simple_spinner_item, languageNames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        changeLanguageSpinner.adapter = adapter
        // Positions the spinner on the stored locale without animation; the resulting selection
        // callback is the one skipped above.
        changeLanguageSpinner.setSelection(PreferenceStore.localeNumber, false)


        // The profile load starts only after the spinner is wired, so presenter callbacks find the
        // views ready.
        presenter.loadProfile()
    }

    override fun getLayoutResId(): Int = R.layout.fragment_profile
    override fun onViewReady() {
        // Lays out content below the toolbar and, when hosted by HomeActivity, enables its drawer;
        // the logout action passes the clicked view on to the dialog helper.
        baseActivity.setContentFrameBelowToolbar(true)
        (baseActivity as? HomeActivity)?.setDrawerEnabled(true)

        baseActivity.setToolbarWithTitleRes(R.drawable.ic_menu, R.string.profile_toolbar_title)
        baseActivity.addActions(
            ToolbarAction(
                R.drawable.ic_logout,
                listener = {
                    showLogoutDialog(it)
                }
            )
        )
    }

    override fun showLoading() {
        // Before the profile arrives, the phone row shows the stored login, or an empty string
        // formatted as a phone when none is set.
        phoneNumberView.value = formatBelarusPhone(A100Application.requireInstance().login ?: "")
    }

    override fun hideProgress() {
        baseActivity.hideProgress()
    }

    override fun showProgress() {
        baseActivity.showProgress(R.string.dialog_profile_change_locale_progress)
    }

    override fun showLocaleError() {
        showMessage(R.string.profile_change_locale_error)
    }

    override fun onBackPressed(): Boolean {
        val homeActivity = baseActivity as? HomeActivity
        // Inside HomeActivity, back switches to the map and returns false; other hosts use the
        // base behaviour.
        return if (homeActivity != null) {
            homeActivity.showMap()
            false
        } else {
            super.onBackPressed()
        }
    }

    override fun createPresenter(): ProfilePresenter {
        return ProfilePresenterImpl()
    }

    /*Override callbacks*/
    override fun showProfile(response: ProfileResponse) {
        // The email row is overwritten only when the response has an email, and the info block
        // becomes visible only once data is filled in.
        phoneNumberView.value = formatBelarusPhone(response.phoneNumber)
        fullTankView.value = formatVolumeLiter(response.fullTankVolume)
        response.email?.let { emailView.value = it }
        profileInfoView.visibility = View.VISIBLE
    }

    fun showEmail(email: String) {
        emailView.value = email
    }

    fun showFullTank(volume: Double) {
        fullTankView.value = formatVolumeLiter(volume)
    }


    override fun commitLocale(locale: AppLanguage) {
        // Passes the enum ordinal, the same index the spinner and the language-name array use.
        baseActivity.restartActivity(locale.ordinal)
    }

    override fun applyLocale(locale: AppLanguage) {
        val languageNames = resources.getStringArray(R.array.language)
        // The ordinal must be within the R.array.language bounds, or the lookup throws.
        changeLanguage.value = languageNames[locale.ordinal]
    }

    /*Actions*/
    @OnClick(R.id.fp_change_language)
    fun onChangeLanguageClick() {
        // Opens the spinner, so the language choice goes through its selection listener.
        changeLanguageSpinner.performClick()
    }

    @OnClick(R.id.fp_email)
    fun onEmailClick() {
        val email = PreferenceStore.email
        // The dialog is seeded with the stored email, and its result only updates the row text
        // here.
        EmailDialog(context!!, email) {
            showEmail(it)
        }.show()
    }

    @OnClick(R.id.fp_full_tank)
    fun onFullTankClick() {
        val volume = PreferenceStore.tankSize
        // The dialog is seeded with the stored tank size, and the returned volume is shown through
        // formatVolumeLiter.
        TankSizeDialog(context!!, volume) {
            showFullTank(it)
        }.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base teardown, emptying viewCache once the view is gone.
        clearViews()
    }

    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    private fun showLogoutDialog(view: View) {
        // The positive button triggers presenter.logout, and the negative button only dismisses
        // the dialog.
        MaterialDialog.Builder(context!!)
            .title(R.string.dialog_profile_logout)
            .positiveText(R.string.dialog_ok)
            .negativeText(R.string.dialog_cancel)
            .onPositive { _, _ ->
                presenter.logout()
            }
            .onNegative { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }
    override fun clearViews() {
        viewCache.clear()
    }
}
