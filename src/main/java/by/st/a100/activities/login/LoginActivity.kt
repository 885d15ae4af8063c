/*
 * Authenticates the user at app start, or forwards a notification payload to another screen. On
 * creation it reads notification fields from the launching intent's extras. A payload with
 * actionExtra sends the user straight on and ends this activity. Otherwise the stored login type
 * picks which login fragment fills content_frame. Back presses go first to the fragment in
 * content_frame when it implements BackPressHandler, and createIntent starts the activity as the
 * root of a fresh task.
 */
package by.st.a100.activities.login

import app.analytics.AnalyticsTracker
import app.notifications.channel.createIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import by.st.a100.R
import by.st.a100.activities.base.BaseActivity
import by.st.a100.beans.notification.Notification
import by.st.a100.enum_.LoginType
import by.st.a100.fragments.authorization.fast.pattern.PatternLockFragment
import by.st.a100.fragments.authorization.fast.smart.SmartCodeFragment
import by.st.a100.fragments.authorization.fast.touch.TouchIdFragment
import by.st.a100.fragments.authorization.login.AuthorizationFragment
import app.base.BasePresentable
import app.base.Presentable
import app.fragment.BackPressHandler
import app.navigation.FragmentNavigator
import app.settings.PreferenceStore

class LoginActivity : BaseActivity<Any, Presentable>() {
    override fun createPresenter(): Presentable {
        return BasePresentable()
    }

    override fun onBackPressed() {
        // The safe cast gives null for an empty frame or a fragment that is not a
        // BackPressHandler, and both cases fall through to the default back handling.
        val backPressedHandler = supportFragmentManager.findFragmentById(R.id.content_frame) as? BackPressHandler
        if (backPressedHandler != null) {
            // A true result lets the activity's own back handling run; false ends the press inside
            // the fragment.
            if (backPressedHandler.onBackPressed()) {
                handleBackPressed()
            }
        } else {
            handleBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // This runs on every creation before the notification check, so it also happens when the
        // activity only forwards and finishes.
        AnalyticsTracker.setCrashlyticsLoginState()

        val bundle = intent.extras
        if (bundle != null) {
            // Every extra is read as a string, and a missing key gives null. A missing or
            // non-numeric date becomes 0, for example "abc" gives 0L, while an unparsable id
            // becomes null instead of throwing.
            val date = bundle.getString("date")?.toLongOrNull() ?: 0L
            val id = bundle.getString("id")?.toIntOrNull()
            val label = bundle.getString("label")
            val body = bundle.getString("body")
            val channel = bundle.getString("channel")
            val action = bundle.getString("action")
            val actionExtra = bundle.getString("actionExtra")
            val messageId = bundle.getString("messageId")
            // the third constructor parameter keeps its default value
            val notification = Notification(
                date,
                id,
                action = action,
                channel = channel,
                actionExtra = actionExtra,
                title = label,
                body = body,
                messageId = messageId
            )
            // Only a payload carrying actionExtra is forwarded, to the screen its action names, and
            // no login fragment is set up then.
            if (notification.actionExtra != null) {
                // finish() only marks the activity to close, so startActivity still runs from it.
                // The return skips the toolbar and fragment setup.
                finish()
                // This resolves to the imported two-argument createIntent, not the companion's
                // one-argument version.
                startActivity(createIntent(this, notification))
                return
            }
        }

        setFullscreen(true)

        initToolbar(false)
        val type = PreferenceStore.loginType
        when (type) {
            // Kept off the back stack, so that back on the password form leaves the app
            LoginType.LOGIN_PASS -> FragmentNavigator.replaceFragment(supportFragmentManager, R.id.content_frame, AuthorizationFragment.newInstance(), null, false)
            // Each quick-login screen is also passed false, and unlike the password form it is
            // added with a tag.
            LoginType.SMART_CODE -> FragmentNavigator.replaceFragment(supportFragmentManager, R.id.content_frame, SmartCodeFragment.newInstance(), SmartCodeFragment.tag, false)
            LoginType.PATTERN_LOCK -> FragmentNavigator.replaceFragment(supportFragmentManager, R.id.content_frame, PatternLockFragment.newInstance(), PatternLockFragment.getTag(), false)
            LoginType.TOUCH_ID -> FragmentNavigator.replaceFragment(supportFragmentManager, R.id.content_frame, TouchIdFragment.newInstance(), TouchIdFragment.tag, false)
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            // CLEAR_TASK with NEW_TASK removes every activity in the task before this one starts,
            // so back from login cannot reach earlier screens.
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            return intent
        }
    }
}
