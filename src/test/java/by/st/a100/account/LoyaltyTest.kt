/*
 * Tests the loyalty card flows: the three-step registration from the home screen's loyalty row,
 * showing a registered card and switching its use, sign-up through the login screens with and
 * without a card tied to the phone, and the form checks of two presenters. Screen tests step
 * through fragments with AccountDriver's await, view and click helpers, waiting for each next
 * fragment before touching its views. The body unwrapped from step 2's arguments is read again
 * after later steps to see the birthday, fuel and region that were sent on. The presenter tests
 * attach stub views that only keep the last error list reported.
 */
package by.st.a100.account

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.card.register.RegisterNorviTecPresenterImpl
import app.card.register.RegisterNorviTecView
import app.menu.NavigationItem
import app.navigation.FragmentNavigator
import app.registration2.RegistrationPresenter
import app.registration2.RegistrationView
import backend.Backend
import by.st.a100.AppDriver
import by.st.a100.PayDriver
import by.st.a100.R
import by.st.a100.account.AccountDriver.await
import by.st.a100.account.AccountDriver.click
import by.st.a100.account.AccountDriver.openRow
import by.st.a100.account.AccountDriver.view
import by.st.a100.activities.login.LoginActivity
import by.st.a100.beans.authorization.RegisterNorviTecBody
import by.st.a100.beans.authorization.RegisterNorviTecChildDataBody
import by.st.a100.beans.authorization.RegisterNorviTecDataBody
import by.st.a100.beans.authorization.RegisterNorviTecResponse
import by.st.a100.beans.profile.Child
import by.st.a100.fragments.authorization.fast.FastEntryFragment
import by.st.a100.fragments.calculation.card.SelectCardFragment
import by.st.a100.fragments.card.bind.CardBindFragment
import by.st.a100.fragments.cheque.norvitec.NorviTecChequeFragment
import by.st.a100.fragments.loyal.NorviTecFragment
import by.st.a100.fragments.registration.norvitec.state.NorviTecStateFragment
import by.st.a100.fragments.registration.norvitec.step1.NorviTecRegistrationStep1Fragment
import by.st.a100.fragments.registration.norvitec.step2.NorviTecRegistrationStep2Fragment
import by.st.a100.fragments.registration.norvitec.step3.NorviTecRegistrationStep3Fragment
import by.st.a100.network.services.AuthorizationService
import by.st.a100.network.services.CardService
import by.st.a100.network.services.ProfileService
import by.st.a100.signin.registrationSent
import by.st.a100.signin.resetSignIn
import by.st.a100.signin.signTheApp
import by.st.a100.view.ProfileItemView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import java.util.Calendar
import org.junit.After
import org.parceler.Parcels
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoyaltyTest {
    private lateinit var backend: Backend

    /**
     * A fresh backend for every test, so registrations made in one test are not visible in
     * another.
     */
    @Before fun start() { backend = AppDriver.startBackend() }
    @After fun stop() = backend.stop()

    @Test fun registersACardFromTheLoyaltyScreen() {
        val home = AccountDriver.openHome(backend)
        AppDriver.bindCard()
        AppDriver.bindCard("5555555555554444")
        home.openRow(NavigationItem.LOYAL_CARD)
        home.click(R.id.flc_state_container)
        home.await<NorviTecRegistrationStep1Fragment>()
        // Reads the names of all back stack entries; step 1 must appear exactly once after opening
        // registration.
        val stack = home.supportFragmentManager.run { (0 until backStackEntryCount).map { getBackStackEntryAt(it).name } }
        assertEquals(1, stack.count { it == NorviTecRegistrationStep1Fragment.tag })
        // Waits for continue to become enabled before reading the price shown for registration.
        AppDriver.waitUntil { home.view<Button>(R.id.frlc_continue_registration).isEnabled }
        assertEquals("5,00 BYN", home.view<TextView>(R.id.frlc_price).text.toString())
        // the other card is chosen and goes on to step 2
        home.click(R.id.frlc_card_container)
        home.await<SelectCardFragment>()
        AppDriver.waitUntil { home.view<RecyclerView>(R.id.fsc_cards).adapter?.itemCount == 2 }
        // Row 1 is the card ending in 4444. Choosing it returns the flow to step 1, which then
        // shows that card.
        PayDriver.row(home.view(R.id.fsc_cards), 1).performClick()
        home.await<NorviTecRegistrationStep1Fragment>()
        assertTrue(home.view<Button>(R.id.frlc_continue_registration).isEnabled)
        assertTrue(home.view<TextView>(R.id.frlc_card).text.endsWith("4444"))
        home.click(R.id.frlc_continue_registration)
        val step2 = home.await<NorviTecRegistrationStep2Fragment>()
        assertEquals("Ivan", home.view<TextView>(R.id.frlcs2_name).text.toString())
        // Step 2 receives the body under "REGISTER_LOYAL_CARD". It already carries the signed-up
        // phone and the alias token of the card chosen on step 1.
        val body = Parcels.unwrap<RegisterNorviTecBody>(step2.requireArguments().getParcelable("REGISTER_LOYAL_CARD"))
        assertEquals(AppDriver.PHONE, body.payload.phoneNumber)
        // single throws unless exactly one bound card ends in 4444.
        val chosen = CardService.createCardService().getMeansOfPayment().blockingFirst().meansOfPayment.single { it.pan6x4.endsWith("4444") }
        assertEquals(chosen.aliasToken, body.aliasToken)
        home.click(R.id.frlcs2_birth_date_container)
        // Confirms the birthday dialog with its preset date.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dbd_positive).performClick()
        home.click(R.id.frlcs2_male)
        // Spinner positions 4 and 1; back on step 2 the form shows them as "Gas" and "Minsk".
        home.view<Spinner>(R.id.frlcs2_select_fuel_type).setSelection(4)
        home.view<Spinner>(R.id.frlcs2_region_spinner).setSelection(1)
        // Both agreements must be ticked before continue; form2IsValid reports a missing age
        // agreement (see formChecksNamesEmailConsentsAndChildren).
        home.click(R.id.frlc_loyality_agreement)
        home.click(R.id.frlc_age_agreement)
        home.click(R.id.frlc_continue_registration)
        home.await<NorviTecRegistrationStep3Fragment>()
        // Keeps the three values step 2 wrote into the body, to compare them after the second pass
        // below.
        val picked = body.payload.run { listOf(birthday, fuelType, city) }
        // back on step 2 the form shows what was chosen
        home.onBackPressed()
        home.await<NorviTecRegistrationStep2Fragment>()
        assertEquals("Gas", home.view<TextView>(R.id.frlcs2_fuel_type).text.toString())
        assertEquals("Minsk", home.view<TextView>(R.id.frlcs2_region).text.toString())
        // a new step 2 given that body sends on the birthday, fuel and region it shows without picking them again
        val again = NorviTecRegistrationStep2Fragment.newInstance(body)
        FragmentNavigator.replaceFragment(home.supportFragmentManager, R.id.content_frame, again, NorviTecRegistrationStep2Fragment.tag)
        AppDriver.waitUntil { again.view != null }
        home.click(R.id.frlc_loyality_agreement)
        home.click(R.id.frlc_age_agreement)
        home.click(R.id.frlc_continue_registration)
        home.await<NorviTecRegistrationStep3Fragment>()
        assertEquals(picked, body.payload.run { listOf(birthday, fuelType, city) })
        // a child added on step 3 reaches the backend with the birth year and gender chosen
        home.click(R.id.frlc_add_child)
        // The added child is row 0 of the children list, laid out through PayDriver.row.
        val child = PayDriver.row(home.view(R.id.frlc_child_recyclerview), 0)
        child.findViewById<View>(R.id.frlc_birth_year_container).performClick()
        // A birth year five years back, chosen in the year picker and expected to reach the
        // backend unchanged.
        val year = Calendar.getInstance().get(Calendar.YEAR) - 5
        ShadowDialog.getLatestDialog().run {
            findViewById<NumberPicker>(R.id.dbd_year_picker).value = year
            findViewById<TextView>(R.id.dbd_positive).performClick()
        }
        // Gender spinner position 2 is stored as "2" in the Child the profile service returns.
        child.findViewById<Spinner>(R.id.frlc_select_gender).setSelection(2)
        home.click(R.id.frlc_continue_registration)
        // Finishing step 3 opens the cheque, whose card number starts with 7770.
        home.await<NorviTecChequeFragment>()
        assertTrue(home.view<TextView>(R.id.flcc_loyal_card_number).text.startsWith("7770"))
        home.onBackPressed()
        home.await<NorviTecFragment>()
        // The state switch fills in asynchronously, so the test waits for it to turn on.
        AppDriver.waitUntil { home.view<SwitchCompat>(R.id.flc_state).isChecked }
        assertEquals(listOf(Child("$year", "2")), ProfileService.createProfileService().getNorviTecRegisterData().blockingFirst().children)
    }

    /**
     * The card is registered through the API instead of the screens. The loyalty screen then shows
     * the switch on, a number starting with 7770 and a drawn barcode; tapping the state turns the
     * card off.
     */
    @Test fun showsTheCardAndSwitchesItsUse() {
        val home = AccountDriver.openHome(backend)
        registerCard()
        home.openRow(NavigationItem.LOYAL_CARD)
        AppDriver.waitUntil { home.view<SwitchCompat>(R.id.flc_state).isChecked }
        assertTrue(home.view<ProfileItemView>(R.id.flc_number).value.startsWith("7770"))
        assertTrue(home.view<ImageView>(R.id.barcode).drawable != null)
        home.click(R.id.flc_state_container)
        // Polls the backend first, which shows the tap sends the change to the server, and only
        // then checks that the switch follows.
        AppDriver.waitUntil { !ProfileService.createProfileService().getNorviTecInfo().blockingFirst().state }
        AppDriver.waitUntil { !home.view<SwitchCompat>(R.id.flc_state).isChecked }
    }

    /**
     * AppDriver.PHONE has no loyalty card on the backend, so linking fails and the screen offers
     * to create a card, which leads through binding a bank card to registration step 1.
     */
    @Test fun signUpWithoutACardLeadsToCreatingOne() {
        val login = signUpForLoyalty(AppDriver.PHONE)
        login.await<NorviTecStateFragment>()
        assertEquals(login.getString(R.string.loyal_card_state_link_failed), login.view<TextView>(R.id.flcs_loyal_card_message).text)
        login.click(R.id.flcs_create_loyality_card)
        // The `as?` keeps the wait going while the latest dialog is not a MaterialDialog or does
        // not yet mention 1,00.
        AppDriver.waitUntil { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.contentView?.text?.contains("1,00") == true }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        val bind = login.await<CardBindFragment>()
        AppDriver.waitUntil { shadowOf(bind.webView).lastLoadedUrl != null }
        // AppDriver submits the bank page loaded in the bind screen's WebView and returns the URL
        // the bank answers with.
        val bankAnswer = AppDriver.submitBankPage(shadowOf(bind.webView).lastLoadedUrl)
        // true means the fragment handles that URL itself instead of loading it, and registration
        // step 1 follows.
        assertTrue(bind.webView.webViewClient.shouldOverrideUrlLoading(bind.webView, bankAnswer))
        login.await<NorviTecRegistrationStep1Fragment>()
    }

    /**
     * This phone has a card issued on the backend, so linking succeeds, the create button is
     * hidden, and the next step goes to fast entry.
     */
    @Test fun signUpFindsTheCardIssuedToThePhone() {
        val login = signUpForLoyalty("375291112233")
        login.await<NorviTecStateFragment>()
        assertEquals(login.getString(R.string.loyal_card_state_link_success), login.view<TextView>(R.id.flcs_loyal_card_message).text)
        assertEquals(View.GONE, login.view<View>(R.id.flcs_create_loyality_card).visibility)
        login.click(R.id.flcs_next_step)
        login.await<FastEntryFragment>()
    }

    /**
     * Calls the presenters' validators directly; each stub view stores the error list into found,
     * so every assertion sees the most recent list.
     */
    @Test fun formChecksNamesEmailConsentsAndChildren() {
        var found = listOf<String>()
        val form = RegistrationPresenter()
        form.attachView(object : RegistrationView {
            override fun sendRegistration(registerCardBody: RegisterNorviTecBody) {}
            override fun showValidationErrors(errors: ArrayList<String>) { found = errors }
            override fun showProgress() {}
            override fun hideProgress() {}
            override fun showError(ex: Throwable) {}
        })
        // A valid body: a Cyrillic first name is accepted, and the birthday is written as yyyyMMdd
        // digits.
        val body = RegisterNorviTecBody("token", RegisterNorviTecDataBody().apply {
            firstName = "Иван"; lastName = "Petrov"; birthday = "19900101"; gender = 1; fuelType = 5; city = 1
        })
        assertTrue(form.form2IsValid(body, true, true))
        body.payload.apply { firstName = "Ivan 2"; email = "ivan@" }
        // A first name containing a digit is reported as FIRST_NAME_IS_BLANK, and an email ending
        // in "@" as EMAIL_IS_INCORRECT. Passing false as the first flag adds
        // AGE_AGREEMENT_IS_FALSE, and the errors arrive in that order.
        assertFalse(form.form2IsValid(body, false, true))
        assertEquals(listOf("FIRST_NAME_IS_BLANK", "EMAIL_IS_INCORRECT", "AGE_AGREEMENT_IS_FALSE"), found)

        val children = RegisterNorviTecPresenterImpl()
        children.attachView(object : RegisterNorviTecView {
            override fun showRegisterResult(response: RegisterNorviTecResponse) {}
            override fun onRegistrationCompleted() {}
            override fun showChildErrors(errors: ArrayList<String>) { found = errors }
            override fun showProgress() {}
            override fun hideProgress() {}
            override fun showError(ex: Throwable) {}
        })
        val year = Calendar.getInstance().get(Calendar.YEAR)
        body.payload.children = listOf(RegisterNorviTecChildDataBody("${year - 3}", 2), RegisterNorviTecChildDataBody("${year - 19}", 1))
        // Children aged 3 and 19 give only EXIST_ADULT_CHILDREN: the 19-year-old fails, while the
        // 3-year-old passes.
        assertFalse(children.form3IsValid(body))
        assertEquals(listOf("EXIST_ADULT_CHILDREN"), found)
        body.payload.children = listOf(RegisterNorviTecChildDataBody("${year + 1}", null))
        assertFalse(children.form3IsValid(body))
        // A birth year in the future with no gender gives both the empty-data and the
        // incorrect-data errors, in that order.
        assertEquals(listOf("EXIST_CHILDREN_WITH_EMPTY_DATA", "EXIST_CHILDREN_WITH_INCORRECT_DATA"), found)
    }

    /** The registration screen filled in with "use loyalty card" on, and the SMS code confirmed. */
    private fun signUpForLoyalty(phone: String): LoginActivity {
        // Sign-in state is reset and the app signed again before registering, so each call starts
        // the login flow from scratch.
        resetSignIn()
        signTheApp()
        val login = registrationSent(phone, R.id.frso_male, R.id.frso_use_loyal_card)
        // The SMS code is the one the backend issued for this phone.
        login.view<EditText>(R.id.fsv_sms_code).setText(backend.smsCode(phone))
        login.click(R.id.fsv_validate_sms)
        return login
    }

    private fun registerCard() {
        // Reuses the first bound card, or binds one and fetches the list again.
        val card = CardService.createCardService().getMeansOfPayment().blockingFirst().meansOfPayment.firstOrNull()
            ?: AppDriver.bindCard().let { CardService.createCardService().getMeansOfPayment().blockingFirst().meansOfPayment[0] }
        // Registers the loyalty card directly through the API, bypassing the registration screens.
        AuthorizationService.createAuthorizationService().registerKeychain(RegisterNorviTecBody(card.aliasToken,
            RegisterNorviTecDataBody().apply { firstName = "Ivan"; lastName = "Petrov"; agreement = true })).blockingFirst()
    }
}
