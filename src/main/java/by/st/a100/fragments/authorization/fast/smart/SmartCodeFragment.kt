/*
 * Runs a keypad screen for a four-digit quick-entry code: on first use it saves the typed code
 * encrypted, and later it checks typed codes against the saved one before logging in with the
 * stored credentials. Each digit tap adds to one shared StringBuilder and lights the next
 * indicator. When every indicator is lit, the login type in PreferenceStore decides the outcome:
 * save the code, verify it, or count a failed attempt. A correct code starts an RxJava chain that
 * logs in, stores session data on the application object and registers a Firebase token, then
 * opens the home screen.
 */
package by.st.a100.fragments.authorization.fast.smart

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import app.settings.PreferenceStore

import butterknife.BindView
import butterknife.BindViews
import butterknife.OnClick

import by.st.a100.A100Application
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.activities.login.LoginActivity
import by.st.a100.beans.authorization.FirebaseTokenBody
import by.st.a100.beans.authorization.LoginBody
import by.st.a100.beans.common.StatusResponse
import by.st.a100.beans.enums.Event
import by.st.a100.enum_.LoginType
import by.st.a100.network.services.AuthorizationService

import app.analytics.AnalyticsTracker
import app.format.formatBelarusPhone
import app.fragment.BaseFragment
import crypto.decryptAes
import crypto.encryptAes
import app.util3.ViewUtils

import com.google.firebase.messaging.FirebaseMessaging

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SmartCodeFragment : BaseFragment() {

    @BindView(R.id.ffesc_phone_number)
    internal lateinit var phoneNumber: TextView

    /**
     * The digit typed is the bound view's own text, so the keypad's labels, not the order of these
     * ids, decide which characters go into the code.
     */
    @BindViews(R.id.smart_code_number_one, R.id.smart_code_number_two, R.id.smart_code_number_three,
        R.id.smart_code_number_four, R.id.smart_code_number_five, R.id.smart_code_number_six,
        R.id.smart_code_number_seven, R.id.smart_code_number_eight, R.id.smart_code_number_nine,
        R.id.smart_code_number_zero
    )
    internal lateinit var numbers: Array<TextView>

    @BindView(R.id.ffesc_smart_code_delete)
    internal lateinit var smartCodeDelete: ImageView

    @BindViews(R.id.smart_code_indicator_first, R.id.smart_code_indicator_second,
        R.id.smart_code_indicator_third, R.id.smart_code_indicator_fouth)
    /**
     * The size of this array sets the code length: it caps input and triggers the check, so a
     * fifth id here would make codes five digits long.
     */
    internal lateinit var indicators: Array<Button>

    @BindView(R.id.ffesc_error_message)
    internal lateinit var smartCodeMessage: TextView

    @BindView(R.id.ffesc_back_to_login)
    internal lateinit var backToLogin: TextView

    /**
     * Its length always equals the number of enabled indicators, because append, delete and reset
     * each switch indicators in step with it; the 4 is only the initial capacity, not a limit.
     */
    private val currentSmartCode: StringBuilder = StringBuilder(4)

    override fun getLayoutResId() = R.layout.fragment_fast_entry_smart_code

    companion object {
        val tag: String = SmartCodeFragment::class.java.simpleName

        fun newInstance(): SmartCodeFragment {
            return SmartCodeFragment()
        }
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        super.onActivityCreatedHook(savedInstanceState)

        phoneNumber.text = getString(R.string.fast_entry_login,
            formatBelarusPhone(PreferenceStore.login))
        setupViews()
    }

    override fun onViewReady() {

    }

    override fun onDestroyView() {
        loginDisposable?.dispose()
        super.onDestroyView()
    }

    @OnClick(R.id.ffesc_smart_code_delete)
    fun onSmartCodeSymbolDelete() {
        // The indicator is switched off before the character is removed, because its index comes
        // from the current length; with "123" typed, indicator 2 goes off and the length then
        // drops to 2. Taps on empty input do nothing.
        if (currentSmartCode.isNotEmpty()) {
            indicators[currentSmartCode.length - 1].isEnabled = false
            currentSmartCode.deleteCharAt(currentSmartCode.length - 1)

        }
    }

    override fun onBackPressed(): Boolean {
        // In SMART_CODE mode back closes the hosting activity and reports the press as not
        // handled; in other modes the base class decides.
        if (PreferenceStore.loginType == LoginType.SMART_CODE)
            baseActivity.finish()
        else return super.onBackPressed()

        return false
    }

    @OnClick(R.id.ffesc_back_to_login)
    fun onBackToLoginClick() {
        // Stores the login-and-password type, so when this screen is set up again, a full code is
        // saved as a new code rather than checked.
        PreferenceStore.saveFastLogin(LoginType.LOGIN_PASS)

        navigateToLogin()
    }

    private fun setupViews() {
        resetInput()

        // The first state set that matches wins, so the pressed colour must come first; the empty
        // set matches every state and supplies the normal keypad text colour.
        val textColor = ColorStateList(arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf()
        ), intArrayOf(
            resources.getColor(R.color.colorAccent),
            resources.getColor(R.color.colorNumPadText)
        ))

        numbers.forEach {
            it.setTextColor(textColor)
        }

        numbers.forEach { item ->
            item.setOnClickListener {
                // With four indicators, the fourth tap makes the length 4 and enables
                // indicators[3], and the check below runs on that same tap.
                if (currentSmartCode.length < indicators.size) {
                    currentSmartCode.append(item.text)
                    indicators[currentSmartCode.length - 1].isEnabled = true
                }

                // Every branch below clears the input, so the next tap starts a new code.
                if (currentSmartCode.length == indicators.size) {
                    PreferenceStore.apply {
                        if (loginType == LoginType.LOGIN_PASS) {
                            // Saving also switches the mode to SMART_CODE, so the next full entry
                            // is compared with this stored value.
                            saveFastLogin(LoginType.SMART_CODE, encryptAes(currentSmartCode.toString()))

                            showSavedMessage()
                        } else if (currentSmartCode.toString() == decryptAes(encryptedFastPassword)) {
                            // Resetting the counter on success means only consecutive wrong codes
                            // lead to the lock.
                            loginAttemptsCount = 0

                            showCorrectCode()
                        } else {
                            // The counter lives in PreferenceStore, not in the fragment. Counts of
                            // 1 and 2 show the wrong-code message; the third makes it 3, which
                            // fails the check, so the screen locks.
                            loginAttemptsCount++
                            // after three wrong codes fast entry is dropped back to login and password
                            if (loginAttemptsCount < 3) {
                                showWrongCode()
                            } else {
                                PreferenceStore.saveFastLogin(LoginType.LOGIN_PASS)

                                showLockedState()
                            }

                        }
                    }

                }
            }
        }

        // Only an existing saved code offers the way back to login and password; in first-use mode
        // the link stays hidden until a code is saved.
        if (PreferenceStore.loginType == LoginType.SMART_CODE) {
            backToLogin.visibility = View.VISIBLE
            ViewUtils.setUnderlinedText(backToLogin, getString(R.string.fast_entry_go_to_login))

            showLoginInitMessage()
        } else {
            backToLogin.visibility = View.GONE

            showDefaultMessage()
        }
    }

    private fun showLoginInitMessage() {
        smartCodeMessage.setTextColor(resources.getColor(R.color.colorLightStrongText))
        smartCodeMessage.text = getString(R.string.fast_entry_smart_code_login_init)
    }

    private fun showDefaultMessage() {
        smartCodeMessage.setTextColor(resources.getColor(R.color.colorLightStrongText))
        smartCodeMessage.text = getString(R.string.fast_entry_smart_code_login_init)
    }

    private fun showSavedMessage() {
        resetInput()

        smartCodeMessage.setTextColor(resources.getColor(R.color.colorGreenText))
        smartCodeMessage.text = getString(R.string.fast_entry_smart_code_saved_and_now_confirm_message)

        showLoginLink()
    }

    private fun showWrongCode() {
        resetInput()

        smartCodeMessage.setTextColor(resources.getColor(R.color.colorRedText))
        smartCodeMessage.text = getString(R.string.fast_entry_smart_code_wrong)
    }

    /**
     * Also called from setupViews, so a recreated view starts with no digits and every indicator
     * off.
     */
    private fun resetInput() {
        if (currentSmartCode.isNotEmpty()) currentSmartCode.delete(0, currentSmartCode.length)
        indicators.forEach {
            it.isEnabled = false
        }
    }

    private fun showCorrectCode() {
        resetInput()

        smartCodeMessage.setTextColor(resources.getColor(R.color.colorGreenText))
        smartCodeMessage.text =
            getString(R.string.fast_entry_smart_code_correct)

        requestLogin()
    }

    private fun showLockedState() {
        resetInput()

        smartCodeMessage.setTextColor(resources.getColor(R.color.colorRedText))
        smartCodeMessage.text =
            getString(R.string.fast_entry_smart_code_lock_blocked)

        // The lock text is set on the screen and also passed to showMessage before the login
        // screen opens.
        showMessage(R.string.fast_entry_smart_code_lock_blocked)

        navigateToLogin()
    }

    /** The login in flight; disposed with the view, so no result reaches a detached fragment. */
    private var loginDisposable: Disposable? = null

    /**
     * The typed code only unlocks the saved login and password; those stored credentials are what
     * go to the server.
     */
    private fun requestLogin() {
        showProgress()

        loginDisposable = AuthorizationService.createAuthorizationService().login(LoginBody(PreferenceStore.login,
            PreferenceStore.password))
            .flatMap {
                // These application fields are written as soon as login succeeds, before token
                // registration runs, so they stay set even if registration later fails.
                A100Application.requireInstance().sessionId = it.sessionId
                A100Application.requireInstance().login = PreferenceStore.login
                A100Application.requireInstance().contractOfferAccepted = it.contractOffer
                A100Application.requireInstance().privacyPolicyAccepted = it.privacyPolicy
                createFcmTokenRegistration()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Runs only after the token registration emits its response, so the home screen
                // opens only when both requests have succeeded.
                AnalyticsTracker.sendLoginEvent(context!!)

                AnalyticsTracker.setCrashlyticsUser()

                baseActivity.logEvent(Event.ENTER)

                hideProgress()
                startActivity(HomeActivity.createIntent(context!!))
            }, {
                // Errors from either the login call or the token registration end up here.
                hideProgress()
                showError(it)
            }
            )
    }

    private fun navigateToLogin() {
        // Starts the login screen without finishing this activity.
        startActivity(LoginActivity.createIntent(context!!))
    }

    // Emits the Firebase token (empty if it can't be had) and registers it on the server
    private fun createFcmTokenRegistration(): Observable<StatusResponse> =
        Observable
            .create<String> { emitter ->
                FirebaseMessaging.getInstance()
                    .token
                    .addOnSuccessListener { token ->
                        emitter.onNext(token)
                    }
                    .addOnFailureListener { emitter.onNext("") }
            }
            .flatMap{ token -> AuthorizationService.createAuthorizationService().setFirebaseToken(
                FirebaseTokenBody(token)
            ).subscribeOn(Schedulers.io()) }

    /**
     * Makes the same underlined link as the SMART_CODE branch of setupViews, shown once a new code
     * has been saved.
     */
    private fun showLoginLink() {
        backToLogin.visibility = View.VISIBLE
        ViewUtils.setUnderlinedText(backToLogin, getString(R.string.fast_entry_go_to_login))

    }
}
