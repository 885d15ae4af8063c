/*
 * Runs the registration form screen: it collects login, password and its repeat, name, surname,
 * optional email, gender, a loyalty-card switch and two agreement checkboxes, and hands them to
 * the presenter for validation and submission. The presenter reports back through the
 * RegistrationView methods here, which show field errors or messages, clear the form, log the step
 * or open SMS validation. The Continue button's enabled state and text colour follow the two
 * agreement checkboxes through their change listeners. The two gender checkboxes behave as a pair
 * in which exactly one stays checked once either has been chosen.
 */
package by.st.a100.fragments.registration

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import app.fragment.BaseMvpFragment
import app.menu.Gender
import app.navigation.ClickListenerSpan
import app.navigation.PhoneCodeProvider
import app.navigation.FragmentNavigator
import app.navigation.setSpanFrom
import app.registration.RegistrationContract
import app.registration.RegistrationPresenter
import app.registration.RegistrationView
import crypto.encryptAes
import app.util3.ViewUtils
import app.util3.showKeyboard
import by.st.a100.R
import by.st.a100.beans.authorization.UserDataBody
import by.st.a100.beans.enums.Event
import by.st.a100.fragments.browser.BrowserFragment
import by.st.a100.fragments.sms.SmsValidationFragment
import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick
import com.rengwuxian.materialedittext.MaterialEditText
import editformat.CallbackTextWatcher

/**
 * The presenter drives this UI only through the RegistrationView overrides below; field input goes
 * the other way through validateRegistration and register.
 */
class RegistrationFragment : BaseMvpFragment<RegistrationView, RegistrationContract>(), RegistrationView {
    @BindView(R.id.frso_login)
    lateinit var loginField: MaterialEditText
    @BindView(R.id.frso_password)
    lateinit var passwordField: MaterialEditText
    @BindView(R.id.frso_password_retry)
    lateinit var passwordRetryField: MaterialEditText
    @BindView(R.id.frso_name)
    lateinit var nameField: MaterialEditText
    @BindView(R.id.frso_surname)
    lateinit var surnameField: MaterialEditText
    @BindView(R.id.frso_email)
    lateinit var emailField: MaterialEditText
    @BindView(R.id.frso_male)
    lateinit var malePicker: CheckBox
    @BindView(R.id.frso_female)
    lateinit var femalePicker: CheckBox
    /**
     * Its checked state is sent in the registration body and is also passed to the SMS validation
     * screen.
     */
    @BindView(R.id.frso_use_loyal_card)
    lateinit var norviTecPicker: SwitchCompat
    @BindView(R.id.frso_offert)
    lateinit var offertPicker: CheckBox
    @BindView(R.id.frso_private_policy)
    lateinit var privatePolicyPicker: CheckBox
    @BindView(R.id.frso_offert_text)
    lateinit var offertText: TextView
    @BindView(R.id.frso_private_policy_text)
    lateinit var privatePolicyText: TextView
    @BindView(R.id.frso_continue_registration)
    lateinit var continueRegistration: Button

    /**
     * Filled by the login text watcher rather than read from loginField at submit time, so it
     * holds "" until the user types.
     */
    private var login = ""
    /**
     * Stays null until a gender checkbox is touched; it is assigned only in selectMale and
     * selectFemale.
     */
    private var gender: Gender? = null
    // Suppresses onGenderChecked while the pickers are toggled programmatically
    private var genderListenerActive = true

    override fun getLayoutResId() = R.layout.fragment_registration

    override fun onViewReady() {
        baseActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        baseActivity.setToolbarWithTitleRes(R.drawable.ic_back, R.string.register_title)
    }

    /**
     * updateContinueState runs before the agreement listeners are attached, so the button's first
     * state comes from whatever the checkboxes hold at this point.
     */
    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        setupLoginWatcher()
        setupExtraViews()
        updateContinueState()
        setupOffertListener()
        setupPrivacyListener()
        setupOffertText()
        setupPolicyText()
    }

    override fun createPresenter() = RegistrationPresenter()

    @OnClick(R.id.frso_continue_registration)
    fun onContinueClick() {
        // register is called only when validateRegistration returns true; otherwise nothing is
        // sent from here.
        if (presenter.validateRegistration(
                        login,
                        passwordField.text.toString(),
                        passwordRetryField.text.toString(),
                        nameField.text.toString(),
                        surnameField.text.toString(),
                        emailField.text.toString(),
                        gender,
                        norviTecPicker.isChecked,
                        offertPicker.isChecked,
                        privatePolicyPicker.isChecked)) {
            // The password is encrypted with encryptAes before it goes into the request body. A
            // blank email is sent as null instead of an empty string, and appCode takes the first
            // of the app's SMS codes.
            presenter.register(UserDataBody(login, encryptAes(passwordField.text.toString()),
                    nameField.text.toString(), surnameField.text.toString(),
                    if (emailField.text.toString().isEmpty()) null else emailField.text.toString(),
                    gender!!.symbol, norviTecPicker.isChecked,
                    appCode = PhoneCodeProvider.getAppSignatureHashes(context!!)[0]))
        }
    }

    @OnClick(R.id.frso_login_container)
    fun onLoginContainerClick() = loginField.showKeyboard()

    @OnClick(R.id.frso_password_container)
    fun onPasswordContainerClick() = passwordField.showKeyboard()

    @OnClick(R.id.frso_repeat_password_container)
    fun onRepeatPasswordContainerClick() = passwordRetryField.showKeyboard()

    @OnClick(R.id.flcrs2_name_container)
    fun onNameContainerClick() = nameField.showKeyboard()

    @OnClick(R.id.frso_surname_container)
    fun onSurnameContainerClick() = surnameField.showKeyboard()

    @OnClick(R.id.frso_email_container)
    fun onEmailContainerClick() = emailField.showKeyboard()

    /**
     * Tapping anywhere on the loyalty-card row flips the switch, the same as tapping the switch
     * itself.
     */
    @OnClick(R.id.frso_loyal_card_container)
    fun onNorviTecContainerClick() {
        norviTecPicker.isChecked = !norviTecPicker.isChecked
    }

    @OnCheckedChanged(R.id.frso_male, R.id.frso_female)
    fun onGenderChecked(compoundButton: CompoundButton, isChecked: Boolean) {
        // Example: male is checked and the user checks female, so selectFemale sets FEMALE and
        // unchecks male. That uncheck would call back here with male false, but the flag is off at
        // that moment. If the user unchecks the checked box directly, the other gender is
        // selected, so one box always stays on.
        if (genderListenerActive) when (compoundButton.id) {
            R.id.frso_male -> if (isChecked) selectMale() else selectFemale()
            R.id.frso_female -> if (isChecked) selectFemale() else selectMale()
        }
    }

    /**
     * Replaces the content in content_frame with the SMS validation screen.
     */
    override fun openSmsValidation() {
        // The flag passed on is the "use loyalty card" switch.
        FragmentNavigator.replaceFragment(hostFragmentManager, R.id.content_frame, SmsValidationFragment.newInstance(norviTecPicker.isChecked), SmsValidationFragment.getTag())
    }

    override fun clearForm() {
        // Clears only the six text fields; the checkboxes, the switch and the gender value keep
        // their state.
        listOf(loginField, passwordField, passwordRetryField, nameField, surnameField, emailField).forEach { ViewUtils.clearEditText(it) }
    }

    override fun logRegistrationStep() {
        baseActivity.logEvent(Event.REGISTRATION_STEP_2)
    }

    override fun showLoginError() {
        loginField.error = getString(R.string.error_enter_login)
    }

    override fun showPasswordError() {
        passwordField.error = getString(R.string.error_enter_password)
    }

    override fun showPasswordMismatchError() {
        showMessage(R.string.error_password_not_equals_message)
    }

    override fun showRetryPasswordError() {
        passwordRetryField.error = getString(R.string.error_enter_repeat_password)
    }

    override fun showNameError() {
        nameField.error = getString(R.string.error_enter_name)
    }

    override fun showSurnameError() {
        surnameField.error = getString(R.string.error_enter_surname)
    }

    override fun showAgreementError() {
        showMessage(R.string.error_offert_not_accepted_message)
    }

    override fun showGenderError() {
        showMessage(R.string.error_gender_is_empty_message)
    }

    fun setupLoginWatcher() {
        // Every text change copies the current login text into the login property used by
        // onContinueClick.
        loginField.addTextChangedListener(CallbackTextWatcher(loginField) { login = it })
    }

    fun setupExtraViews() {

    }

    fun setupOffertListener() {
        // Uses the new value for this box and the current value of the other box, because both
        // must be checked to enable Continue.
        offertPicker.setOnCheckedChangeListener { _, checked ->
            continueRegistration.isEnabled = checked && privatePolicyPicker.isChecked
            updateContinueColor(checked, privatePolicyPicker.isChecked)
        }
    }

    fun setupPrivacyListener() {
        // This mirrors the offert listener with the roles of the two boxes swapped.
        privatePolicyPicker.setOnCheckedChangeListener { _, checked ->
            continueRegistration.isEnabled = checked && offertPicker.isChecked
            updateContinueColor(offertPicker.isChecked, checked)
        }
    }

    fun setupOffertText() {
        // Only the underlined part of the offer text opens the offer page.
        offertText.setClickableHtml(R.string.register_offert) {
            openOffertPage()
        }
    }

    fun setupPolicyText() {
        // Only the underlined part of the policy text opens the privacy policy page.
        privatePolicyText.setClickableHtml(R.string.register_policy) {
            openPolicyPage()
        }
    }

    private fun selectMale() {
        // The listener is turned off around the two setChecked calls so they do not re-enter
        // onGenderChecked.
        genderListenerActive = false
        gender = Gender.MALE
        malePicker.isChecked = true
        femalePicker.isChecked = false
        genderListenerActive = true
    }

    private fun selectFemale() {
        // This matches selectMale, with the checked states reversed and gender set to FEMALE.
        genderListenerActive = false
        gender = Gender.FEMALE
        malePicker.isChecked = false
        femalePicker.isChecked = true
        genderListenerActive = true
    }

    fun openOffertPage() {
        // Opens the offer agreement in an in-app BrowserFragment with a fixed page address and
        // title, replacing the content in content_frame.
        FragmentNavigator.replaceFragment(hostFragmentManager, R.id.content_frame, BrowserFragment.newInstance(R.string.offert_title, "https://company.example/polzovatelskoe-soglashenie-oferta/"), BrowserFragment.getTag())
    }

    fun openPolicyPage() {
        // Opens the privacy policy the same way as openOffertPage, with its own title and address.
        FragmentNavigator.replaceFragment(hostFragmentManager, R.id.content_frame, BrowserFragment.newInstance(R.string.policy_toolbar_title, "https://company.example/politika-konfidentsialnosti/"), BrowserFragment.getTag())
    }

    fun updateContinueState() {
        // Example: offer checked and policy unchecked gives false, so the button is disabled and
        // gets the orange text colour.
        continueRegistration.isEnabled = offertPicker.isChecked && privatePolicyPicker.isChecked
        updateContinueColor(offertPicker.isChecked, privatePolicyPicker.isChecked)
    }

    fun updateContinueColor(isOffertChecked: Boolean, isPolicyChecked: Boolean) {
        // White text is used only when both agreements are accepted; in every other combination
        // the text is orange.
        if (isOffertChecked && isPolicyChecked) {
            continueRegistration.setTextColor(ContextCompat.getColor(context!!, R.color.colorWhiteText))
        } else {
            continueRegistration.setTextColor(ContextCompat.getColor(context!!, R.color.colorOrangeText))
        }
    }

    // Makes the first underlined part of the HTML string clickable
    private fun TextView.setClickableHtml(resource: Int, click: () -> Unit) {
        // Legacy mode parses the string resource's HTML so that its underline markup becomes
        // UnderlineSpan objects.
        val spanned = HtmlCompat.fromHtml(
                this@RegistrationFragment.context!!.getString(resource),
                HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        val spannable = SpannableStringBuilder(spanned)
        // The Spanned is copied into a SpannableStringBuilder because new spans can only be set on
        // a mutable text.
        val underlines = spannable.getSpans(0, spannable.length - 1, UnderlineSpan::class.java)
        // The first UnderlineSpan and a ClickListenerSpan that calls the given callback are passed
        // to setSpanFrom.
        spannable.setSpanFrom(underlines[0], ClickListenerSpan { click() })
        setText(spannable)
        // Without LinkMovementMethod the TextView does not pass touches to clickable spans, so the
        // link would do nothing.
        movementMethod = LinkMovementMethod.getInstance()
    }

    companion object FACTORY {
        /**
         * The tag is the class's simple name.
         */
        val tag = RegistrationFragment::class.java.simpleName
        fun newInstance() = RegistrationFragment()
    }
}
