/*
 * Robolectric tests of signing in: the launcher intent, the password form and its errors, a lost
 * session, a tapped notification, and the smart-code, pattern and fingerprint fast-entry methods
 * with their fall-back to the password. Each test gets a fresh backend with the phone signed up,
 * and resetSignIn stores the password type as the fast login. The fast-entry tests have two
 * phases. A saved-password sign-in sets the method up in one activity. A second, freshly started
 * LoginActivity must then open on that method, because the choice is kept in PreferenceStore.
 */
package by.st.a100.signin

import android.Manifest
import android.content.Intent
import android.app.KeyguardManager
import android.hardware.fingerprint.FingerprintManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.settings.PreferenceStore
import backend.Backend
import by.st.a100.A100Application
import by.st.a100.AppDriver
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.activities.login.LoginActivity
import by.st.a100.enum_.LoginType
import by.st.a100.fragments.authorization.fast.FastEntryFragment
import by.st.a100.fragments.authorization.fast.pattern.PatternLockFragment
import by.st.a100.fragments.authorization.fast.smart.SmartCodeFragment
import by.st.a100.fragments.authorization.fast.touch.TouchIdFragment
import by.st.a100.fragments.authorization.login.AuthorizationFragment
import by.st.a100.fragments.authorization.recover.step2.RecoverStep2Fragment
import keystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowToast
import java.security.Security

/** Signing in with the password, the fast-entry methods, and losing the session. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private lateinit var backend: Backend
    /**
     * Reaching home is detected by comparing this with the class name of the shadow's next started
     * intent.
     */
    private val home = HomeActivity::class.java.name

    @Before
    fun setUp() {
        backend = AppDriver.startBackend()
        // Every test here starts with an account for AppDriver.PHONE with AppDriver.PASSWORD.
        AppDriver.signUp(backend)
        resetSignIn()
    }

    @After
    fun tearDown() {
        backend.stop()
        // the fingerprint test's key store: the JVM's security providers outlive each test
        Security.removeProvider("AndroidKeyStore")
    }

    /** The password form with "save password" ticked leads to the fast-entry choice. */
    private fun signInSavingPassword() = startSignIn().apply {
        type(R.id.fl_login, AppDriver.PHONE)
        type(R.id.fl_password, AppDriver.PASSWORD)
        click(R.id.fl_save_password)
        click(R.id.fl_sign_in)
        // The choice screen replaces the form inside the same activity, so the wait is on the
        // fragment, not on a started activity.
        AppDriver.waitUntil { screen is FastEntryFragment }
    }

    /**
     * Maps each digit to its keypad button by resource name; for example '2' - '0' = 2 picks "two"
     * and looks up smart_code_number_two. A non-digit falls outside the list and throws.
     */
    private fun LoginActivity.enterCode(code: String) = code.forEach {
        click(resources.getIdentifier("smart_code_number_" + listOf("zero", "one", "two", "three", "four", "five",
            "six", "seven", "eight", "nine")[it - '0'], "id", packageName))
    }

    @Test
    fun launcherOpensThePasswordForm() {
        val app = RuntimeEnvironment.getApplication()
        // The manifest's launcher intent must name LoginActivity; the screen is then built from
        // that very intent.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginActivity::class.java.name, launch.component!!.className)
        val screen = Robolectric.buildActivity(LoginActivity::class.java, launch).setup().get()
        // isShown also requires every ancestor to be visible, so both fields must really be on
        // screen.
        assertTrue(screen.findViewById<View>(R.id.fl_login).isShown && screen.findViewById<View>(R.id.fl_password).isShown)
    }

    @Test
    fun passwordSignInOpensHome() {
        val screen = startSignIn()
        assertTrue(screen.screen is AuthorizationFragment)
        screen.type(R.id.fl_login, AppDriver.PHONE)
        screen.type(R.id.fl_password, AppDriver.PASSWORD)
        screen.click(R.id.fl_sign_in)
        AppDriver.waitUntil { screen.opened() == home }
        assertEquals(AppDriver.PHONE, A100Application.requireInstance().login)
    }

    @Test
    fun fastEntryCanBeDeclined() {
        val screen = signInSavingPassword()
        screen.click(R.id.ffe_do_not_use)
        // No wait is needed: the tap already idled the looper, so home was started within it.
        assertEquals(home, screen.opened())
    }

    @Test
    fun smartCodeIsSetThenSignsIn() {
        // Entering 2580 on the setup screen stores SMART_CODE, which the assertion reads back from
        // PreferenceStore.
        signInSavingPassword().apply { click(R.id.ffe_smart_code) }.enterCode("2580")
        assertEquals(LoginType.SMART_CODE, PreferenceStore.loginType)

        // A new LoginActivity reads the stored type and opens the smart-code screen in place of
        // the password form.
        val screen = startSignIn()
        assertTrue(screen.screen is SmartCodeFragment)
        screen.enterCode("2580")
        AppDriver.waitUntil { screen.opened() == home }
    }

    @Test
    fun patternIsSetThenSignsIn() {
        // In draw's row-by-row 3x3 grid, cells 0, 4, 8 and 5 are top-left, centre, bottom-right
        // and middle-right, for example 5 % 3 = 2 and 5 / 3 = 1. That makes four cells, the
        // minimum the last test checks.
        signInSavingPassword().apply { click(R.id.ffe_pattern_key) }.draw(0, 4, 8, 5)
        assertEquals(LoginType.PATTERN_LOCK, PreferenceStore.loginType)

        val screen = startSignIn()
        assertTrue(screen.screen is PatternLockFragment)
        screen.draw(0, 4, 8, 5)
        AppDriver.waitUntil { screen.opened() == home }
    }

    @Test
    fun fingerprintIsSetThenSignsIn() {
        val app = RuntimeEnvironment.getApplication()
        // The shadow of the fingerprint service lets the test fake enrolled hardware now and a
        // successful scan later.
        val sensor = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
        sensor.setIsHardwareDetected(true)
        sensor.setDefaultFingerprints(1)
        // The keyguard, permission and key-store provider are set before the choice screen is
        // built, because the fingerprint option is asserted to be visible.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT)
        Security.addProvider(AndroidKeyStoreStandIn())

        val choice = signInSavingPassword()
        assertEquals(View.VISIBLE, choice.findViewById<View>(R.id.ffe_touch_id).visibility)
        choice.click(R.id.ffe_touch_id)
        assertEquals(LoginType.TOUCH_ID, PreferenceStore.loginType)
        // The first scan completes the setup and leads to home from the choice activity itself.
        sensor.authenticationSucceeds()
        AppDriver.waitUntil { choice.opened() == home }

        val screen = startSignIn()
        assertTrue(screen.screen is TouchIdFragment)
        sensor.authenticationSucceeds()
        AppDriver.waitUntil { screen.opened() == home }
    }

    @Test
    fun sessionLossReturnsToSignIn() {
        // Recovery step 2 needs the package signature, as in the registration tests.
        signTheApp()
        val screen = startSignIn()
        screen.type(R.id.fl_login, AppDriver.PHONE)
        screen.click(R.id.fl_recover_password)
        screen.click(R.id.frs1_to_step2)
        AppDriver.waitUntil { screen.screen is RecoverStep2Fragment }
        // The step-3 request now goes out with a session id the backend never issued.
        A100Application.requireInstance().sessionId = "ended"
        screen.type(R.id.frs2_sms_code, backend.smsCode(AppDriver.PHONE))
        screen.click(R.id.frs2_to_step3)

        AppDriver.waitUntil { ShadowToast.getLatestToast() != null }
        val app = RuntimeEnvironment.getApplication()
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(app.getString(R.string.error_session_invalid), ShadowToast.getTextOfLatestToast())
        // The ended session id is cleared from the application object.
        assertNull(A100Application.requireInstance().sessionId)
    }

    @Test
    fun notificationTappedInTheTrayOpensHomeWithoutTheSignInForm() {
        // With these extras LoginActivity forwards straight to home and never puts a fragment in
        // its content frame.
        val tray = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
            .putExtra("id", "7").putExtra("action", "open_html").putExtra("actionExtra", "{}")
        val screen = Robolectric.buildActivity(LoginActivity::class.java, tray).setup().get()
        assertEquals(home, screen.opened())
        assertNull(screen.screen)
    }

    @Test
    fun passwordFormNeedsBothFieldsAndTheRightPassword() {
        val screen = startSignIn()
        // With both fields empty, one tap must set an error on each.
        screen.type(R.id.fl_login, "")
        screen.click(R.id.fl_sign_in)
        assertEquals(screen.getString(R.string.error_enter_login), screen.findViewById<EditText>(R.id.fl_login).error)
        assertEquals(screen.getString(R.string.error_enter_password), screen.findViewById<EditText>(R.id.fl_password).error)

        screen.type(R.id.fl_login, AppDriver.PHONE)
        screen.type(R.id.fl_password, "wrong")
        screen.click(R.id.fl_sign_in)
        // A wrong password shows an AlertDialog carrying the backend's message, and no activity is
        // started.
        AppDriver.waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.contains("Wrong phone number or password"))
        assertNull(screen.opened())

        // Back on the form leaves the app instead of showing an empty screen
        screen.onBackPressed()
        // Idles so work queued by the back press runs before isFinishing is read.
        AppDriver.waitUntil { true }
        assertTrue(screen.isFinishing)
    }

    @Test
    fun threeWrongSmartCodesFallBackToPassword() {
        signInSavingPassword().apply { click(R.id.ffe_smart_code) }.enterCode("2580")
        val screen = startSignIn()
        // After two wrong codes the type is still SMART_CODE with the wrong-code text shown; the
        // third wrong code stores LOGIN_PASS and restarts LoginActivity, which is the password
        // form.
        screen.enterCode("1111")
        screen.enterCode("1111")
        assertEquals(screen.getString(R.string.fast_entry_smart_code_wrong), screen.text(R.id.ffesc_error_message))
        assertEquals(LoginType.SMART_CODE, PreferenceStore.loginType)
        screen.enterCode("1111")
        assertEquals(LoginType.LOGIN_PASS, PreferenceStore.loginType)
        assertEquals(LoginActivity::class.java.name, screen.opened())
    }

    @Test
    fun patternMustJoinFourDotsAndMatchWithinThreeTries() {
        val screen = signInSavingPassword().apply { click(R.id.ffe_pattern_key) }
        screen.draw(0, 1, 2)
        // Three cells are one short of the 4 passed as the format argument, so nothing is stored.
        assertEquals(screen.getString(R.string.fast_entry_pattern_lock_too_short, 4), screen.text(R.id.ffepl_error_message))
        assertEquals(LoginType.LOGIN_PASS, PreferenceStore.loginType)
        // This four-cell pattern is saved; the next activity is then given a different one, 6, 7,
        // 8, 5.
        screen.draw(0, 1, 2, 5)

        val again = startSignIn()
        repeat(2) { again.draw(6, 7, 8, 5) }
        assertEquals(again.getString(R.string.fast_entry_pattern_lock_wrong), again.text(R.id.ffepl_error_message))
        again.draw(6, 7, 8, 5)
        assertEquals(LoginType.LOGIN_PASS, PreferenceStore.loginType)
        assertEquals(LoginActivity::class.java.name, again.opened())
    }
}
