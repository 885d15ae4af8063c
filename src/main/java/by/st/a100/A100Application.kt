/*
 * Application subclass that, on startup, stores itself for requireInstance, sets a config flag and
 * starts Firebase. The messaging token is fetched asynchronously and filled in only when retrieval
 * succeeds. It also holds session state (login, session id, acceptance flags) that redirectToLogin
 * clears before opening the login screen.
 */
package by.st.a100

import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.multidex.MultiDex
import app.config.AppConfig
import by.st.a100.activities.login.LoginActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging

class A100Application : Application() {

    var token: String? = null
        /**
         * Written only by the Firebase completion listener, so it stays null until that task
         * succeeds, and stays null if it fails.
         */
        private set
    var contractOfferAccepted = false
    var privacyPolicyAccepted = false
    var login: String? = null
    var sessionId: String? = null

    private fun initAppSettings() {
        AppConfig.setTankSize(true)
    }

    override fun onCreate() {
        super.onCreate()
        // requireInstance throws until this runs, because the backing property is lateinit.
        instance = this
        initAppSettings()
        initFirebase()

    }

    fun redirectToLogin(message: String? = null) {
        // Only the session id and login are reset; the token and both acceptance flags keep their
        // values.
        sessionId = null
        login = null
        startActivity(LoginActivity.createIntent(this))
        message?.let { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    private fun initFirebase() {
        FirebaseApp.initializeApp(this)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) token = task.result
        }
    }

    companion object {
        private lateinit var instance: A100Application

        fun requireInstance() = instance
    }
}
