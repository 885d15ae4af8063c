package by.st.a100

import android.app.Activity
import android.content.ComponentName
import android.content.SharedPreferences
import android.content.Intent
import android.os.Looper
import android.util.SparseArray
import app.navigation.RxEventBus
import app.settings.PreferenceStore
import androidx.core.content.FileProvider
import backend.Backend
import butterknife.internal.DebouncingOnClickListener
import by.st.a100.activities.home.HomeActivity
import by.st.a100.beans.authorization.LoginBody
import by.st.a100.beans.authorization.UserDataBody
import by.st.a100.network.services.AuthorizationService
import by.st.a100.network.services.CardService
import by.st.a100.service.GoogleLocationService
import crypto.encryptAes
import io.reactivex.disposables.Disposable
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

/**
 * Test support shared by the app's tests: the backend replacement on the port of the app's api_base_url setting,
 * an account made through the app's own services, and waiting for answers that arrive on the main looper.
 */
object AppDriver {

    const val PHONE = "375291112200"
    const val PASSWORD = "secret1"

    /** A language switch sets the process's default locale, which also outlives a test. */
    private val defaultLocale = Locale.getDefault()

    /** The app's api_base_url setting, where the backend replacement answers. */
    val apiBaseUrl: String get() = A100Application.requireInstance().getString(R.string.api_base_url)

    /** Each test starts its own backend (fresh state) and stops it when done. */
    fun startBackend(): Backend {
        forgetEarlierTests()
        return Backend.start(URL(apiBaseUrl).port)
    }

    /**
     * The app's settings and event bus are process-wide objects that outlive each test's application, and so do the
     * file provider's cache of folders, the default locale and the click debouncer: reset what an earlier test
     * left in them.
     */
    private fun forgetEarlierTests() {
        Locale.setDefault(defaultLocale)
        (field(PreferenceStore::class.java, "preferences") as SharedPreferences).edit().clear().commit()
        (field(RxEventBus::class.java, "subjectsByEvent") as SparseArray<*>).clear()
        (field(RxEventBus::class.java, "lifecycleDisposables") as HashMap<*, *>).run {
            values.forEach { (it as Disposable).dispose() }
            clear()
        }
        (field(FileProvider::class.java, "sCache") as HashMap<*, *>).clear()
        // a click that a test ended on leaves the views' debounced click listeners off until the looper runs
        DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
    }

    private fun field(type: Class<*>, name: String) = type.getDeclaredField(name).apply { isAccessible = true }.get(null)

    /** Runs the main looper until [done] holds; network answers reach the app on the main thread. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(10)
        }
    }

    /** The next activity [from] starts of [type], past any other it starts first (such as a permission request). */
    fun started(from: Activity, type: Class<*>): Intent {
        var found: Intent? = null
        waitUntil {
            found = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
            found != null
        }
        return found!!
    }

    /** Registers an account as the registration screen does (password encrypted) and confirms its SMS code. */
    fun signUp(backend: Backend, phone: String = PHONE, password: String = PASSWORD) {
        val service = AuthorizationService.createAuthorizationService()
        val app = A100Application.requireInstance()
        app.sessionId = service.register(UserDataBody(phone, encryptAes(password), "Ivan", "Petrov", null, "1", false))
            .blockingFirst().sessionId
        app.sessionId = service.confirmSmsCode(backend.smsCode(phone)).blockingFirst().sessionId
    }

    /** The bank's page takes the card (its form's post); returns where the bank then sends the browser. */
    fun submitBankPage(url: String, pan: String = "4111111111111111"): String {
        val page = URL(url).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        page.requestMethod = "POST"
        page.doOutput = true
        page.outputStream.use { it.write("pan=$pan&name=IVAN&month=12&year=39&cvv=123&bank=PRIORBANK".toByteArray()) }
        return page.getHeaderField("Location")
    }

    /** Binds a card through the app's binding calls and the bank's page, as the card-binding screen does. */
    fun bindCard(pan: String = "4111111111111111") {
        val cards = CardService.createCardService()
        submitBankPage(cards.bindCard(cards.preBindCard().blockingFirst().initialOperId).blockingFirst().authParam, pan)
    }

    /** Signs in with the password and keeps the session as the sign-in presenter does. */
    fun signIn(phone: String = PHONE, password: String = PASSWORD) {
        val response = AuthorizationService.createAuthorizationService().login(LoginBody(phone, encryptAes(password)))
            .blockingFirst()
        A100Application.requireInstance().apply {
            sessionId = response.sessionId
            login = phone
            contractOfferAccepted = response.contractOffer
            privacyPolicyAccepted = response.privacyPolicy
        }
    }

    /**
     * A signed-up, signed-in user on the home screen, opened the way the sign-in screen opens it. Unless [firstStart],
     * the one-time welcome slides and card-binding prompt count as seen.
     */
    fun openHome(backend: Backend, firstStart: Boolean = false): ActivityController<HomeActivity> {
        signUp(backend)
        signIn()
        if (!firstStart) {
            PreferenceStore.isShownWelcomePage = true
            PreferenceStore.isShownBindCardDialog = true
        }
        val app = A100Application.requireInstance()
        // The location service the home screen binds, as the system would hand it over.
        val service = Robolectric.buildService(GoogleLocationService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, GoogleLocationService::class.java), service.onBind(Intent()))
        return Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(app)).setup()
            .also { waitUntil { true } }
    }
}
