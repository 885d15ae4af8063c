/*
 * Runs the login screen: it fills the login field and save-password checkbox from PreferenceStore,
 * keeps the typed login in phoneNumber through a text watcher, and hands sign-in to the presenter.
 * The presenter reports back through the LoginView callbacks, which either show field errors, log
 * analytics, open HomeActivity or replace content_frame with the fast-entry screen. Recovery and
 * registration are reached the same way, by replacing content_frame in hostFragmentManager.
 */
package by.st.a100.fragments.authorization.login

import android.os.Bundle
import android.text.InputType
import android.widget.CheckBox
import android.widget.ImageView
import app.analytics.AnalyticsTracker
import app.fragment.BaseMvpFragment
import app.login2.LoginPresenter
import app.login2.LoginPresenterContract
import app.login2.LoginView
import app.navigation.FragmentNavigator
import app.settings.PreferenceStore
import crypto.encryptAes
import app.util3.ViewUtils.hideKeyboard
import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.beans.enums.Event
import by.st.a100.fragments.authorization.fast.FastEntryFragment
import by.st.a100.fragments.authorization.recover.step1.RecoverStep1Fragment
import by.st.a100.fragments.registration.RegistrationFragment
import com.rengwuxian.materialedittext.MaterialEditText
import editformat.CallbackTextWatcher

class AuthorizationFragment : BaseMvpFragment<LoginView, LoginPresenterContract>(), LoginView {

    companion object {
        fun newInstance() = AuthorizationFragment()
        val TAG: String = AuthorizationFragment::class.java.simpleName
    }

    @BindView(R.id.fl_login)
    lateinit var loginField: MaterialEditText

    @BindView(R.id.fl_password)
    lateinit var passwordField: MaterialEditText

    @BindView(R.id.fl_change_password_visibility)
    lateinit var changePasswordVisibility: ImageView

    @BindView(R.id.fl_save_password)
    lateinit var savePassword: CheckBox

    /**
     * Assigned only by the login field's watcher callback, so it must have fired before
     * onSignInClick reads it.
     */
    private lateinit var phoneNumber: String

    override fun getLayoutResId() = R.layout.fragment_login

    override fun onViewReady() {
        baseActivity.setToolbarVisible(false)
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        // The watcher is registered before setText so that setting the stored login below already
        // passes through it and fills phoneNumber.
        loginField.addTextChangedListener(
            CallbackTextWatcher(loginField, { phoneNumber = it })
        )
        loginField.setText(PreferenceStore.login)
        savePassword.isChecked = PreferenceStore.isSavePasswordCheckbox
    }

    override fun createPresenter(): LoginPresenterContract = LoginPresenter()

    fun openRecoverPassword() = FragmentNavigator.replaceFragment(
        hostFragmentManager,
        R.id.content_frame,
        RecoverStep1Fragment.newInstance(loginField.text.toString()),
        RecoverStep1Fragment.TAG
    )

    override fun onLoggedInWithPassword() = FragmentNavigator.replaceFragment(
        hostFragmentManager,
        R.id.content_frame,
        FastEntryFragment.newInstance(false),
        FastEntryFragment.getTag()
    )

    fun openRegistration() = FragmentNavigator.replaceFragment(
        hostFragmentManager,
        R.id.content_frame,
        RegistrationFragment.newInstance(),
        RegistrationFragment.tag
    )

    override fun onLoginSucceeded() {
        baseActivity.logEvent(Event.REGISTRATION_START)
        AnalyticsTracker.apply {
            // context!! throws if the fragment is no longer attached when the presenter calls
            // back.
            sendLoginEvent(context!!)
            setCrashlyticsUser()
        }
    }

    override fun showEmptyPasswordError() = passwordField.setError(getString(R.string.error_enter_password))

    override fun showEmptyLoginError() = loginField.setError(getString(R.string.error_enter_login))

    override fun onLoggedInWithoutPassword() {
        baseActivity.logEvent(Event.ENTER)
        // Same attachment requirement as in onLoginSucceeded: context!! throws once the fragment
        // is detached.
        startActivity(HomeActivity.createIntent(context!!))
    }

    @OnClick(R.id.fl_change_password_visibility)
    fun onChangePasswordVisibilityClick() {
        // Only the exact masked value, text class plus password variation, counts as hidden; any
        // other input type, including the visible one set below, falls to the else branch and is
        // masked again.
        if (passwordField.inputType == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            changePasswordVisibility.setImageResource(R.drawable.ic_show_password)
            passwordField.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            changePasswordVisibility.setImageResource(R.drawable.ic_hide_password)
            passwordField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        // Changing inputType can move the cursor, so it is put back at the end of the current
        // text.
        passwordField.setSelection(passwordField.text.toString().length)
    }

    @OnClick(R.id.fl_login_container)
    fun onLoginContainerClick() = hideKeyboard(loginField)

    @OnClick(R.id.fl_password_container)
    fun onPasswordContainerClick() = hideKeyboard(passwordField)

    @OnClick(R.id.fl_recover_password)
    fun onRecoverPasswordClick() = openRecoverPassword()

    @OnClick(R.id.fl_register)
    fun onRegisterClick() = openRegistration()

    @OnCheckedChanged(R.id.fl_save_password)
    fun onSavePasswordChecked(checked: Boolean) {
        // Persisted on every change, so the checkbox state survives even if the user never signs
        // in.
        PreferenceStore.isSavePasswordCheckbox = checked
    }

    @OnClick(R.id.fl_sign_in)
    fun onSignInClick() {
        // Validation sees the raw texts of both fields, while login() gets phoneNumber from the
        // watcher and the password only after encryptAes, together with the checkbox state.
        if (presenter.validateCredentials(loginField.text.toString(), passwordField.text.toString()))
            presenter.login(phoneNumber, encryptAes(passwordField.text.toString()), savePassword.isChecked)
    }
}
