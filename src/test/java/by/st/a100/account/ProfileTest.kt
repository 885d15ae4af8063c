/*
 * Robolectric tests of HomeActivity's account screens: the profile rows and their edit dialogs,
 * the language spinner, logout, the About section with its pages, and the analytics logged after
 * sign-in. Each test gets a fresh Backend in start(), which stop() shuts down, and home is opened
 * on it through AccountDriver before the test body runs. Helpers open the profile fragment, read a
 * ProfileItemView's value and drive an edit dialog. save() serves both the e-mail and the tank
 * dialog, so both carry the dts_ edit and button ids. Assertions compare the visible text with
 * what PreferenceStore or the services hold.
 */
package by.st.a100.account

import android.app.Dialog
import android.content.Intent
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.view.View
import android.webkit.WebView
import app.menu.NavigationItem
import app.settings.AppLanguage
import app.settings.PreferenceStore
import backend.Backend
import by.st.a100.A100Application
import by.st.a100.AppDriver
import by.st.a100.R
import by.st.a100.account.AccountDriver.await
import by.st.a100.account.AccountDriver.click
import by.st.a100.account.AccountDriver.openRow
import by.st.a100.account.AccountDriver.view
import by.st.a100.activities.browser.BrowserActivity
import by.st.a100.activities.home.HomeActivity
import by.st.a100.activities.login.LoginActivity
import by.st.a100.fragments.about.AboutFragment
import by.st.a100.fragments.browser.BrowserFragment
import by.st.a100.fragments.profile.ProfileFragment
import by.st.a100.fragments.welcome.WelcomeFragment
import by.st.a100.network.services.ProfileService
import by.st.a100.view.ProfileItemView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import fragments.guarantees.GuaranteesFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.google.android.material.tabs.TabLayout
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * Started fresh for each test in start() and stopped after each one, so no server state
     * carries from one test to the next.
     */
    private lateinit var backend: Backend
    private lateinit var home: HomeActivity

    @Before fun start() {
        backend = AppDriver.startBackend()
        home = AccountDriver.openHome(backend)
    }

    @After fun stop() = backend.stop()

    /**
     * Opens the profile row from the navigation menu, then waits through AccountDriver.await until
     * a ProfileFragment is on screen, and returns it.
     */
    private fun openProfile(): ProfileFragment {
        home.openRow(NavigationItem.PROFILE)
        return home.await()
    }

    /**
     * Text of the ProfileItemView with this id, rendered from its value with toString(). Before
     * loading the tank row shows "0 l".
     */
    private fun item(id: Int) = home.view<ProfileItemView>(id).value.toString()

    /**
     * Types into the dialog's edit field and presses its positive button. It then waits until no
     * shown dialog other than this one is still showing. The edit dialog itself may stay open, as
     * it does after an invalid e-mail.
     */
    private fun save(dialog: Dialog, text: String) {
        dialog.findViewById<EditText>(R.id.dts_tank_size_edit).setText(text)
        dialog.findViewById<TextView>(R.id.dts_positive).performClick()
        AppDriver.waitUntil { ShadowDialog.getShownDialogs().none { it.isShowing && it !== dialog } }
    }

    /**
     * Both values are written to the server before the screen opens, and blockingFirst() makes
     * each write finish first, so the rows must show server data.
     */
    @Test fun showsPhoneEmailAndTank() {
        ProfileService.createProfileService().setEmail("ivan@mail.example").blockingFirst()
        ProfileService.createProfileService().setTankVolume(50.0).blockingFirst()
        openProfile()
        // The e-mail row is the sign that loading is done, and the other rows are then checked
        // once. The tank value 50.0 shows as "50 l", with no decimal part.
        AppDriver.waitUntil { item(R.id.fp_email) == "ivan@mail.example" }
        assertEquals("+375 (29) 111-22-00", item(R.id.fp_phone_number))
        assertEquals("50 l", item(R.id.fp_full_tank))
    }

    @Test fun changesEmailOnlyToAnAddress() {
        openProfile()
        home.click(R.id.fp_email)
        val dialog = ShadowDialog.getLatestDialog()
        // A value without @ is refused: a toast names the error and the dialog stays open for
        // another try.
        save(dialog, "ivan.mail.example")
        assertEquals("Invalid e-mail address", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        save(dialog, "ivan@mail.example")
        assertFalse(dialog.isShowing)
        assertEquals("ivan@mail.example", item(R.id.fp_email))
        // A valid address updates the row and is also stored in PreferenceStore.
        assertEquals("ivan@mail.example", PreferenceStore.email)
    }

    @Test fun changesTankSizeWithinItsBounds() {
        openProfile()
        // The row first shows "0 l". The preference is then set to 50.0 without touching the row,
        // and the dialog's "50,0" shows that it reads PreferenceStore, formatted with a comma
        // decimal and one place.
        AppDriver.waitUntil { item(R.id.fp_full_tank) == "0 l" }
        PreferenceStore.tankSize = 50.0
        home.click(R.id.fp_full_tank)
        val dialog = ShadowDialog.getLatestDialog()
        val edit = dialog.findViewById<EditText>(R.id.dts_tank_size_edit)
        assertEquals("50,0", edit.text.toString())
        edit.setText("950")
        // The field clamps what is typed: 950 becomes "900,0".
        assertEquals("900,0", edit.text.toString())
        save(dialog, "45,5")
        assertEquals("45,5 l", item(R.id.fp_full_tank))
        // "45,5" is parsed with a comma decimal and stored as 45.5. The delta 0.0 demands an exact
        // double match.
        assertEquals(45.5, PreferenceStore.tankSize, 0.0)
    }

    @Test fun changesLanguageAndRestartsInIt() {
        openProfile()
        // Selection is by AppLanguage ordinal, so the spinner's entries must be in enum order.
        home.view<Spinner>(R.id.fp_change_language_test).setSelection(AppLanguage.RU.ordinal)
        AppDriver.waitUntil { home.isFinishing }
        // Changing the language finishes home and starts a new activity. That intent is replayed
        // into a fresh HomeActivity, which must come up with the ru locale and Russian tab titles.
        val restart = shadowOf(home).nextStartedActivity
        assertEquals(AppLanguage.RU, PreferenceStore.appLanguage)
        val again = Robolectric.buildActivity(HomeActivity::class.java, restart).setup().get()
        assertEquals("ru", again.resources.configuration.locales[0].language)
        AppDriver.waitUntil { true }
        assertEquals("Карта", again.findViewById<TabLayout>(R.id.toolbar_tabs).getTabAt(0)!!.text)
    }

    @Test fun logsOutWithTheSessionStillValid() {
        openProfile()
        // The session id is kept so it can be restored after logout. The first options-menu button
        // asks for confirmation, which the dialog's positive button gives.
        val session = A100Application.requireInstance().sessionId
        home.findViewById<LinearLayout>(R.id.toolbar_options_menu).getChildAt(0).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        AppDriver.waitUntil { A100Application.requireInstance().sessionId == null }
        // Logout clears the session id and starts LoginActivity through the application.
        assertEquals(LoginActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        A100Application.requireInstance().sessionId = session
        // With the old id restored, a successful profile request maps to true and an error maps to
        // false. Expecting false means the server no longer accepts that session.
        assertFalse(ProfileService.createProfileService().getProfile().map { true }.onErrorReturnItem(false).blockingFirst())
    }

    @Test fun aboutShowsVersionContactsAndPages() {
        home.openRow(NavigationItem.ABOUT)
        home.await<AboutFragment>()
        assertEquals("Version 1.24.10.31 (100123)", home.view<TextView>(R.id.fa_app_version).text)
        home.click(R.id.fa_contacts_phone_call_container)
        // The phone contact starts a dial intent and the site contact starts a view intent.
        // nextStartedActivity removes each intent it returns, so every check sees only the newest
        // one.
        assertEquals(Intent.ACTION_DIAL, shadowOf(home).nextStartedActivity.action)
        home.click(R.id.fa_contacts_go_to_site_container)
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).nextStartedActivity.action)
        home.click(R.id.fa_guarantees_container)
        home.await<GuaranteesFragment>()
        assertEquals("Guarantees", home.findViewById<TextView>(R.id.toolbar_title).text)
        home.onBackPressed()
        // Each pair is a container id and the string its browser page shows as toolbar title.
        // vClose goes back to AboutFragment, which the next pass waits for before clicking.
        for ((id, title) in listOf(R.id.fa_policy_container to R.string.about_policy, R.id.fa_offert_container to R.string.about_offert)) {
            home.await<AboutFragment>()
            home.click(id)
            home.await<BrowserFragment>()
            assertEquals(home.getString(title), home.findViewById<TextView>(R.id.toolbar_title).text)
            // Only checks that some URL was loaded into the page's WebView, not which one.
            assertTrue(shadowOf(home.view<WebView>(R.id.webView)).lastLoadedUrl.isNotEmpty())
            home.click(R.id.vClose)
        }
        home.await<AboutFragment>()
        home.click(R.id.fa_about_button)
        home.await<WelcomeFragment>()

        // the same pages in a window of their own, which back closes
        val url = backend.baseUrl() + "documents"
        // BrowserActivity takes a title string resource and a URL; here the URL is the test
        // backend's documents path.
        val browser = Robolectric.buildActivity(BrowserActivity::class.java,
            BrowserActivity.createIntent(home, R.string.about_offert, url)).setup().get()
        // The activity title is the about_offert string as resolved in English.
        assertEquals("User agreement", browser.title)
        assertEquals(url, shadowOf(browser.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        browser.findViewById<View>(R.id.backButton).performClick()
        assertTrue(browser.isFinishing)
    }

    @Test fun reportsTheLoginEventAndServerErrors() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.fl_login).setText(AppDriver.PHONE)
        login.findViewById<EditText>(R.id.fl_password).setText(AppDriver.PASSWORD)
        login.findViewById<View>(R.id.fl_sign_in).performClick()
        // map turns a successful response into a new Error, and onErrorReturn passes a failure
        // through as it is. Either way error is a Throwable, which is handed to home's error
        // handler.
        val error = ProfileService.createProfileService().getNorviTecInfo().map<Throwable> { Error() }.onErrorReturn { it }.blockingFirst()
        home.handleError(error)
        // Waits until at least two lines with message {} are logged under this tag. The analytics
        // tag must then hold a login-type event and the card-link error.
        AppDriver.waitUntil { ShadowLog.getLogsForTag("__Analytic").count { it.msg == "{}" } >= 2 }
        val sent = ShadowLog.getLogsForTag("__Analytics").map { it.msg }
        assertTrue(sent.any { it.contains("\"loginType\"") } && sent.any { it.contains("LOYAL_CARD_LINK_ERROR") })
    }
}
