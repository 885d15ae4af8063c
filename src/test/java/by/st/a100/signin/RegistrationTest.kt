/*
 * Robolectric tests that drive the sign-in activity through password recovery, registration and
 * the welcome slides against a backend started for each test. Each flow reads the SMS code the
 * backend issued for the phone and either types it or broadcasts it. The test then polls with
 * AppDriver.waitUntil until the fragment in the content frame, a toast or the next started
 * activity shows the step finished. setUp resets the stored sign-in settings, destroys earlier
 * screens and gives the package a signing certificate before any screen starts.
 */
package by.st.a100.signin

import android.content.Intent
import android.view.View
import android.widget.EditText
import app.navigation.RxEventBus
import backend.Backend
import by.st.a100.AppDriver
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.fragments.authorization.fast.FastEntryFragment
import by.st.a100.fragments.authorization.recover.step2.RecoverStep2Fragment
import by.st.a100.fragments.authorization.recover.step3.RecoverStep3Fragment
import by.st.a100.fragments.control.ControlFragment
import by.st.a100.fragments.registration.norvitec.state.NorviTecStateFragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.Status
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Recovering the password by SMS, registering, the welcome slides. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = AppDriver.startBackend()
        resetSignIn()
        // This runs before any activity is built, so every screen in this class sees the package's
        // signature.
        signTheApp()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun passwordIsRecoveredBySms() {
        // Recovery needs an existing account for the phone; the registration tests create theirs
        // through the form instead.
        AppDriver.signUp(backend)
        val screen = startSignIn()
        screen.type(R.id.fl_login, AppDriver.PHONE)
        screen.click(R.id.fl_recover_password)
        screen.click(R.id.frs1_to_step2)
        AppDriver.waitUntil { screen.screen is RecoverStep2Fragment }
        screen.click(R.id.frs2_new_sms_code)
        // Waiting for the success toast ensures the resend round trip is over before the broadcast
        // below reads the code.
        AppDriver.waitUntil { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.recover_step2_new_sms_success_message) }

        // The SMS retriever hands the message to SmsReceiver, which fills in the code and sends it
        screen.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(0))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code: ${backend.smsCode(AppDriver.PHONE)}"))
        // Status(0) is the Play Services success code, so the receiver takes the message path;
        // reaching step 3 shows the code was found in the text and accepted.
        AppDriver.waitUntil { screen.screen is RecoverStep3Fragment }
        screen.type(R.id.frs3_new_password, "newpass")
        screen.type(R.id.frs3_repeat_new_password, "newpass")
        screen.click(R.id.frs3_set_new_password)
        AppDriver.waitUntil { screen.opened() == HomeActivity::class.java.name }
    }

    @Test
    fun newAccountIsRegistered() {
        val screen = registrationSent(AppDriver.PHONE, R.id.frso_female)

        // The backend's code for this phone, typed by hand here rather than delivered by
        // broadcast.
        screen.type(R.id.fsv_sms_code, backend.smsCode(AppDriver.PHONE))
        screen.click(R.id.fsv_validate_sms)
        AppDriver.waitUntil { screen.screen is NorviTecStateFragment }
        var wantsLoyaltyCard: Any? = null
        // What the loyalty-card screens are handed is the "use loyalty card" switch, left off
        RxEventBus.subscribe(10, this) { wantsLoyaltyCard = it }
        // The value arrives later, so the test polls until the subscriber has stored something;
        // null means nothing has come yet.
        AppDriver.waitUntil { wantsLoyaltyCard != null }
        // Disposing before the assertion stops this object from receiving events even if the
        // assertion fails.
        RxEventBus.dispose(this)
        assertEquals(false, wantsLoyaltyCard)

        screen.click(R.id.flcs_next_step)
        // No wait is needed, because click ends by idling the looper, so the fragment switch has
        // already happened.
        assertTrue(screen.screen is FastEntryFragment)
        assertEquals(screen.getString(R.string.fast_entry_end_register_message), screen.text(R.id.ffe_status_message))
    }

    @Test
    fun registrationFormIsChecked() {
        val screen = startSignIn().apply { click(R.id.fl_register) }
        assertFalse(screen.findViewById<View>(R.id.frso_continue_registration).isEnabled)
        screen.click(R.id.frso_offert)
        screen.click(R.id.frso_private_policy)
        // The form is still empty, so each of the four text fields must carry its own error after
        // a single tap.
        screen.click(R.id.frso_continue_registration)
        for ((field, error) in listOf(R.id.frso_login to R.string.error_enter_login, R.id.frso_password to R.string.error_enter_password,
                R.id.frso_name to R.string.error_enter_name, R.id.frso_surname to R.string.error_enter_surname)) {
            assertEquals(screen.getString(error), screen.findViewById<EditText>(field).error)
        }

        registrationForm().apply {
            click(R.id.frso_offert)
            click(R.id.frso_private_policy)
            click(R.id.frso_continue_registration)
            assertEquals(getString(R.string.error_gender_is_empty_message), ShadowToast.getTextOfLatestToast())
            click(R.id.frso_male)
            type(R.id.frso_password_retry, "pass2")
            click(R.id.frso_continue_registration)
            assertEquals(getString(R.string.error_password_not_equals_message), ShadowToast.getTextOfLatestToast())
            // Neither rejected attempt reached the backend, so no code exists for the phone.
            assertNull(backend.smsCode(AppDriver.PHONE))
        }
    }

    @Test
    fun smsCodeMustBeGivenInFull() {
        val screen = registrationSent(AppDriver.PHONE, R.id.frso_male)
        // Counting dialogs first lets the last check ignore any shown while the form was being
        // sent.
        val dialogs = ShadowDialog.getShownDialogs().size
        screen.click(R.id.fsv_validate_sms)
        assertEquals(screen.getString(R.string.error_enter_sms), screen.findViewById<EditText>(R.id.fsv_sms_code).error)
        screen.type(R.id.fsv_sms_code, "12")
        screen.click(R.id.fsv_validate_sms)
        assertEquals(screen.getString(R.string.error_sms_code), screen.findViewById<EditText>(R.id.fsv_sms_code).error)
        // Neither code was sent: no progress dialog
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun welcomeSlidesShowOnceAfterFirstSignIn() {
        val screen = AppDriver.openHome(backend, firstStart = true).get()
        repeat(4) { screen.click(R.id.fw_next) }
        assertEquals(screen.getString(R.string.welcome_page5_title), screen.text(R.id.fw_title))
        screen.click(R.id.fw_finish)
        assertTrue(screen.screen is ControlFragment)
        // the next start goes straight to the map
        val again = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(screen)).setup().get()
        // Idles once so work the new activity queued during setup runs before its fragment is
        // checked.
        AppDriver.waitUntil { true }
        assertTrue(again.screen is ControlFragment)
    }
}
