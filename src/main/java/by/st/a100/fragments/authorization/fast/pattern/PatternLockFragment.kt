/*
 * Drives the pattern-lock screen in two modes, chosen by the stored login type. Under LOGIN_PASS,
 * a drawn pattern of at least four cells is encoded and saved, and the type becomes PATTERN_LOCK.
 * Under any other type, the pattern is checked against the decoded stored one. A match logs in
 * with the stored login and password, saves the session on the application instance, registers the
 * FCM token, then opens the home screen. A mismatch raises a persisted attempt counter, and at the
 * limit the fast login is dropped back to LOGIN_PASS and the login screen opens. Error feedback is
 * cleared after a short delay through one posted runnable, which a new pattern start cancels.
 */
package by.st.a100.fragments.authorization.fast.pattern

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import by.st.a100.A100Application
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.activities.login.LoginActivity
import by.st.a100.beans.authorization.FirebaseTokenBody
import by.st.a100.beans.authorization.LoginBody
import by.st.a100.beans.authorization.LoginResponse
import by.st.a100.beans.common.StatusResponse
import by.st.a100.beans.enums.Event
import by.st.a100.enum_.LoginType
import by.st.a100.network.services.AuthorizationService
import by.st.a100.view.PatternView
import com.google.firebase.messaging.FirebaseMessaging
import app.format.formatBelarusPhone
import app.fragment.BaseFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.navigation.PatternCodec
import app.settings.PreferenceStore
import app.util3.ViewUtils

class PatternLockFragment : BaseFragment(), PatternView.PatternListener {

    @BindView(R.id.ffepl_pattern_view)
    lateinit var patternView: PatternView

    @BindView(R.id.ffepl_phone_number)
    lateinit var phoneNumber: TextView

    @BindView(R.id.ffepl_error_message)
    lateinit var patternLockMessage: TextView

    @BindView(R.id.ffepl_back_to_login)
    lateinit var backToLogin: TextView

    // A single instance, so that a scheduled reset can be cancelled
    private val resetRunnable = Runnable { resetPattern(this) }

    /**
     * removeCallbacks matches the exact Runnable instance, so only posts of resetRunnable are
     * removed.
     */
    private fun cancelReset() = patternView.removeCallbacks(resetRunnable)

    private fun scheduleReset() {
        // Clears the drawn pattern 600 ms later, unless showPatternStarted cancels it because the
        // user began drawing again.
        patternView.postDelayed(resetRunnable, DELAY_BETWEEN_WRONG_PATTERN_ENTERED)
    }

    private fun resetPattern(fragment: PatternLockFragment) {
        fragment.patternView.clearPattern()
    }

    private fun navigateToLogin() {
        startActivity(LoginActivity.createIntent(context!!))
    }

    private fun updateBackToLogin() {
        // In unlock mode a link to the full login screen is offered. In setup mode it stays hidden
        // until a pattern is saved.
        if (PreferenceStore.loginType == LoginType.PATTERN_LOCK) {
            backToLogin.visibility = View.VISIBLE
            ViewUtils.setUnderlinedText(backToLogin, getString(R.string.fast_entry_go_to_login))
            showLoginInitWithLock()
        } else {
            backToLogin.visibility = View.GONE
            showLoginInit()
        }
    }

    /** The login in flight; disposed with the view, so no result reaches a detached fragment. */
    private var loginDisposable: Disposable? = null

    private fun loginWithStoredCredentials() {
        showProgress()
        // Chain: login, then saveLoginResponse, then FCM token fetch and upload, then
        // onLoginSuccess on the main thread. A failure in any step reaches onLoginError instead.
        loginDisposable = AuthorizationService.createAuthorizationService().login(LoginBody(PreferenceStore.login, PreferenceStore.password))
            .flatMap { saveLoginResponse(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ onLoginSuccess(it) }, { onLoginError(it) })
    }

    /**
     * Runs inside flatMap, so the session fields are set on the application instance before the
     * token registration starts, and they stay set even if that registration fails.
     */
    private fun saveLoginResponse(it: LoginResponse): Observable<StatusResponse> {
        A100Application.requireInstance().sessionId = it.sessionId
        A100Application.requireInstance().login = PreferenceStore.login
        A100Application.requireInstance().contractOfferAccepted = it.contractOffer
        A100Application.requireInstance().privacyPolicyAccepted = it.privacyPolicy
        return createFcmTokenRegistration()
    }

    /**
     * Reached only after the token upload emits a StatusResponse, not directly after login.
     */
    private fun onLoginSuccess(it: StatusResponse) {
        AnalyticsTracker.sendLoginEvent(context!!)
        AnalyticsTracker.setCrashlyticsUser()
        baseActivity.logEvent(Event.ENTER)
        hideProgress()
        startActivity(HomeActivity.createIntent(context!!))
    }

    private fun onLoginError(it: Throwable) {
        hideProgress()
        showError(it)
    }

    /**
     * The caller has already reset the login type to LOGIN_PASS before this is called, so the
     * login screen opened here starts from full credentials.
     */
    private fun showBlockedState() {
        patternView.setDisplayMode(PatternView.DisplayMode.Wrong)
        patternLockMessage.setTextColor(resources.getColor(R.color.colorRedText))
        patternLockMessage.text = getString(R.string.fast_entry_pattern_lock_blocked)
        showMessage(R.string.fast_entry_pattern_lock_blocked)
        navigateToLogin()
    }

    private fun onPatternAbortedReset() = scheduleReset()
    private fun showCorrectPattern() {
        patternView.setDisplayMode(PatternView.DisplayMode.Correct)
        patternLockMessage.setTextColor(resources.getColor(R.color.colorGreenText))
        patternLockMessage.text = getString(R.string.fast_entry_pattern_lock_correct)
        loginWithStoredCredentials()
    }

    private fun showLoginInitWithLock() {
        patternLockMessage.setTextColor(resources.getColor(R.color.colorLightStrongText))
        patternLockMessage.text = getString(R.string.fast_entry_pattern_lock_login_init)
    }

    private fun showLoginInit() {
        patternLockMessage.setTextColor(resources.getColor(R.color.colorLightStrongText))
        patternLockMessage.text = getString(R.string.fast_entry_pattern_lock_login_init)
    }

    private fun showPatternSaved() {
        scheduleReset()
        patternView.setDisplayMode(PatternView.DisplayMode.Correct)
        patternLockMessage.setTextColor(resources.getColor(R.color.colorGreenText))
        patternLockMessage.text = getString(R.string.fast_entry_pattern_lock_saved_and_now_confirm_message)
        showBackToLoginLink()
    }

    private fun showPatternStarted() {
        cancelReset()
        patternView.setDisplayMode(PatternView.DisplayMode.Correct)
        patternLockMessage.setTextColor(resources.getColor(R.color.colorLightStrongText))
        patternLockMessage.text = getString(R.string.fast_entry_pattern_lock_started)
    }

    private fun showPatternTooShort() {
        scheduleReset()
        patternView.setDisplayMode(PatternView.DisplayMode.Wrong)
        patternLockMessage.setTextColor(resources.getColor(R.color.colorRedText))
        patternLockMessage.text = getString(R.string.fast_entry_pattern_lock_too_short, MIN_LEN_KEY)
    }

    private fun showPatternWrong() {
        scheduleReset()
        patternView.setDisplayMode(PatternView.DisplayMode.Wrong)
        patternLockMessage.setTextColor(resources.getColor(R.color.colorRedText))
        patternLockMessage.text = getString(R.string.fast_entry_pattern_lock_wrong)
    }

    private fun createFcmTokenRegistration(): Observable<StatusResponse> {
        return getFirebaseTokenObservable()
            .flatMap { sendFirebaseToken(it) }
    }

    private fun getFirebaseTokenObservable(): Observable<String> {
        // A failed token fetch emits an empty token instead of an error, so token retrieval alone
        // never fails the login.
        return Observable.create<String> {
            FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                it.onNext(token)
            }.addOnFailureListener { _ -> it.onNext("") }
        }
    }

    private fun sendFirebaseToken(it: String): Observable<StatusResponse> {
        // The upload request is subscribed on the IO scheduler.
        return AuthorizationService.createAuthorizationService()
            .setFirebaseToken(FirebaseTokenBody(it))
            .subscribeOn(Schedulers.io())
    }

    private fun showBackToLoginLink() {
        backToLogin.visibility = View.VISIBLE
        ViewUtils.setUnderlinedText(backToLogin, getString(R.string.fast_entry_go_to_login))
    }

    override fun onViewReady() {
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        super.onActivityCreatedHook(savedInstanceState)
        // Shows the stored login formatted as a Belarus phone number.
        phoneNumber.text = getString(
            R.string.fast_entry_login,
            formatBelarusPhone(PreferenceStore.login)
        )
        updateBackToLogin()
        // The listener is attached last, after the messages reflect the current mode.
        patternView.setOnPatternListener(this)
    }

    override fun onBackPressed(): Boolean {
        // In unlock mode, back closes the whole activity and returns false. In setup mode the base
        // fragment handles it.
        if (PreferenceStore.loginType == LoginType.PATTERN_LOCK) {
            baseActivity.finish()
            return false
        } else {
            return super.onBackPressed()
        }
    }

    override fun onPatternStart() {
        showPatternStarted()
    }

    override fun onPatternSelectionChanged(pattern: List<PatternView.PatternCell>) {}

    override fun onPatternAborted() {
        onPatternAbortedReset()
    }

    override fun onPatternDetected(pattern: List<PatternView.PatternCell>) {
        // Patterns shorter than four cells are rejected in both modes and do not count as an
        // attempt.
        if (pattern.size < MIN_LEN_KEY) {
            showPatternTooShort()
        } else {
            val loginType = PreferenceStore.loginType
            if (loginType == LoginType.LOGIN_PASS) {
                // Saving switches the login type, so the next pattern drawn on this same screen is
                // checked against the saved one, which is the confirmation step the saved message
                // asks for.
                PreferenceStore.saveFastLogin(LoginType.PATTERN_LOCK, PatternCodec.encodePattern(pattern))
                showPatternSaved()
            } else {
                // List equality requires the same cells in the same order.
                if (pattern == PatternCodec.decodePattern(PreferenceStore.encryptedFastPassword)) {
                    // A match resets the counter, so only consecutive wrong patterns lead to
                    // blocking.
                    PreferenceStore.loginAttemptsCount = 0
                    showCorrectPattern()
                } else {
                    PreferenceStore.loginAttemptsCount = PreferenceStore.loginAttemptsCount + 1
                    // Example with a limit of 3: the first and second wrong patterns make the
                    // count 1 and 2, and the error is shown. The third makes 3, which is not below
                    // the limit, so the fast login is removed.
                    if (PreferenceStore.loginAttemptsCount < MAX_ATTEMPTS_COUNT) {
                        showPatternWrong()
                    } else {
                        PreferenceStore.saveFastLogin(LoginType.LOGIN_PASS)
                        showBlockedState()
                    }
                }
            }
        }
    }

    @OnClick(R.id.ffepl_back_to_login)
    fun onBackToLoginClick() {
        // Choosing full login also discards the saved fast-login method.
        PreferenceStore.saveFastLogin(LoginType.LOGIN_PASS)
        navigateToLogin()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_fast_entry_pattern_lock
    }

    override fun onDestroyView() {
        // Disposing stops the callbacks from touching views that no longer exist.
        loginDisposable?.dispose()
        super.onDestroyView()
    }

    companion object {
        /**
         * The delay is in milliseconds, used by postDelayed before the pattern is cleared.
         */
        private const val DELAY_BETWEEN_WRONG_PATTERN_ENTERED = 600L
        private const val MIN_LEN_KEY = 4
        private const val MAX_ATTEMPTS_COUNT = 3

        private val TAG = PatternLockFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        fun newInstance(): PatternLockFragment {
            return PatternLockFragment()
        }
    }
}
