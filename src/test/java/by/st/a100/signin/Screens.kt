package by.st.a100.signin

import android.app.Activity
import android.content.pm.Signature
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.settings.PreferenceStore
import by.st.a100.AppDriver
import by.st.a100.R
import by.st.a100.activities.login.LoginActivity
import by.st.a100.enum_.LoginType
import by.st.a100.fragments.sms.SmsValidationFragment
import by.st.a100.view.PatternView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

private val started = ArrayList<ActivityController<LoginActivity>>()

/** The sign-in screens as a person uses them: the launcher activity, taps, typing. */
internal fun startSignIn(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().also { started += it }.get()

/**
 * Before each test: the settings object outlives each test's application, and the screens of the last test must
 * not hear this one's events (an SMS code).
 */
internal fun resetSignIn() {
    PreferenceStore.saveFastLogin(LoginType.LOGIN_PASS)
    PreferenceStore.isSavePasswordCheckbox = false
    started.forEach { it.pause().stop().destroy() }
    started.clear()
}

/** The registration screen filled in, but for the gender and the consents. */
internal fun registrationForm(phone: String = AppDriver.PHONE) = startSignIn().apply {
    click(R.id.fl_register)
    type(R.id.frso_login, phone)
    type(R.id.frso_password, "pass1")
    type(R.id.frso_password_retry, "pass1")
    type(R.id.frso_name, "Anna")
    type(R.id.frso_surname, "Ivanova")
}

/** The registration form sent with [choices] ticked besides both consents; the SMS code screen follows. */
internal fun registrationSent(phone: String, vararg choices: Int) = registrationForm(phone).apply {
    (choices.asList() + listOf(R.id.frso_offert, R.id.frso_private_policy, R.id.frso_continue_registration)).forEach { click(it) }
    AppDriver.waitUntil { screen is SmsValidationFragment }
}

/** Idles after the tap: the views' debounced click listeners re-arm on the main looper. */
internal fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
    AppDriver.waitUntil { true }
}

internal fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

internal fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

internal val FragmentActivity.screen get() = supportFragmentManager.findFragmentById(R.id.content_frame)

/** The activity this one started, by class name. */
internal fun Activity.opened() = shadowOf(this).peekNextStartedActivity()?.component?.className

/** Draws a pattern through the cells numbered 0..8 row by row. */
internal fun Activity.draw(vararg cells: Int) {
    val view = findViewById<PatternView>(R.id.ffepl_pattern_view)
    val points = cells.map { floatArrayOf((it % 3 + 0.5f) * view.width / 3, (it / 3 + 0.5f) * view.height / 3) }
    val actions = listOf(MotionEvent.ACTION_DOWN) + points.map { MotionEvent.ACTION_MOVE } + MotionEvent.ACTION_UP
    actions.forEachIndexed { i, action ->
        val p = points[minOf(maxOf(i - 1, 0), points.size - 1)]
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p[0], p[1], 0))
    }
    AppDriver.waitUntil { true }
}

/** An installed app always has a signing certificate, from which the SMS codes are made; Robolectric's has none. */
internal fun signTheApp() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("3082"))
}
