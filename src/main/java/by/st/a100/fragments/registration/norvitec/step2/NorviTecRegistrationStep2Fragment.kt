/*
 * Second step of a loyalty-card sign-up: it shows the RegisterNorviTecBody handed over in the
 * arguments, lets the user edit names, email, birthday, gender, fuel type, region and agreements,
 * and writes them back into the body's payload. Setup runs in onActivityCreatedHook: spinners are
 * built first, then fillForm pre-selects stored values through them. onNextClick copies the form
 * into the payload and asks the presenter to check and submit it. The presenter answers through
 * the RegistrationView callbacks: sendRegistration moves on to step 3 with the same body, and
 * showValidationErrors marks the form.
 */
package by.st.a100.fragments.registration.norvitec.step2

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import app.format2.formatCalendar
import app.fragment.BaseMvpFragment
import app.menu.Gender
import app.navigation.FragmentNavigator
import app.registration2.RegistrationContract
import app.registration2.RegistrationPresenter
import app.registration2.RegistrationView
import app.util3.ViewUtils
import app.widgets.HintArrayAdapter
import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.beans.authorization.RegisterNorviTecBody
import by.st.a100.beans.enums.NorviTecFuelType
import by.st.a100.beans.enums.NorviTecRegion
import by.st.a100.dialogs.AdultBirthDatePickerDialog
import by.st.a100.fragments.registration.norvitec.step3.NorviTecRegistrationStep3Fragment
import com.rengwuxian.materialedittext.MaterialEditText
import java.text.SimpleDateFormat
import java.util.Calendar
import org.parceler.Parcels

/**
 * Registration step fragment that is both the MVP view and the owner of the mutable
 * RegisterNorviTecBody shared with the presenter.
 */
@Suppress("unused")
class NorviTecRegistrationStep2Fragment : BaseMvpFragment<RegistrationView, RegistrationContract>(),
    RegistrationView {

    override fun getLayoutResId() = R.layout.fragment_registration_loyality_card_step2

    companion object {
        private val TAG = NorviTecRegistrationStep2Fragment::class.java.simpleName
        val tag: String
            get() = TAG

        /**
         * The body is wrapped with Parceler under "REGISTER_LOYAL_CARD"; onActivityCreatedHook
         * reads the same key, so both must change together.
         */
        fun newInstance(registerNorviTecBody: RegisterNorviTecBody):
                NorviTecRegistrationStep2Fragment {
            return NorviTecRegistrationStep2Fragment().apply {
                val args = Bundle()
                args.putParcelable("REGISTER_LOYAL_CARD", Parcels.wrap(registerNorviTecBody))
                arguments = args
            }
        }
    }

    /**
     * Assigned only in onActivityCreatedHook; any use before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var registerNorviTecBody: RegisterNorviTecBody

    @BindView(R.id.frlcs2_name)
    lateinit var name: MaterialEditText
    @BindView(R.id.frlcs2_surname)
    lateinit var surname: MaterialEditText
    @BindView(R.id.frlcs2_email)
    lateinit var email: MaterialEditText
    @BindView(R.id.frlcs2_email_container)
    lateinit var emailContainer: View
    @BindView(R.id.frlcs2_birth_date_container)
    lateinit var birthDateContainer: View
    @BindView(R.id.frlcs2_region_container)
    lateinit var regionContainer: View
    @BindView(R.id.frlcs2_fuel_type_container)
    lateinit var fuelTypeContainer: View
    @BindView(R.id.frlcs2_fuel_type)
    lateinit var fuelType: TextView
    @BindView(R.id.frlcs2_region)
    lateinit var region: TextView
    @BindView(R.id.frlcs2_birth_date)
    lateinit var birthDate: TextView
    @BindView(R.id.frlcs2_male)
    lateinit var pickerMale: CheckBox
    @BindView(R.id.frlcs2_female)
    lateinit var pickerFemale: CheckBox
    @BindView(R.id.frlcs2_select_fuel_type)
    lateinit var fuelTypeSpinner: AppCompatSpinner
    @BindView(R.id.frlcs2_region_spinner)
    lateinit var regionSpinner: AppCompatSpinner
    @BindView(R.id.frlc_loyality_agreement)
    lateinit var loyaltyAgreement: CheckBox
    @BindView(R.id.frlc_age_agreement)
    lateinit var ageAgreement: CheckBox
    @BindView(R.id.frlc_sms_agreement)
    lateinit var smsAgreement: CheckBox


    /**
     * Null until a gender box becomes checked; onGenderChecked never sets it back to null.
     */
    private var selectedGender: Gender? = null
    /**
     * Holds the enum id, not the spinner position; stays null while the hint is shown, and that
     * null is copied into the payload on Next.
     */
    private var fuelTypeId: Int? = null
    private var birthdayValue: Calendar? = null
    private var regionId: Int? = null

    /**
     * Restores earlier answers, for example when the user returns to this step with a partly
     * filled body.
     */
    @SuppressLint("SimpleDateFormat")
    private fun fillForm(body: RegisterNorviTecBody) {
        val payload = body.payload

        payload.birthday?.let {
            if (!it.isBlank()) {
                // The stored birthday uses "yyyyMMdd", the same format onNextClick writes, so
                // "19900215" parses and shows as "15.02.1990"; a string that cannot be parsed
                // makes parse throw ParseException.
                val date = SimpleDateFormat("yyyyMMdd").parse(it)
                // Kept as the value Next sends, so a shown birthday is not lost unless it is picked again.
                birthdayValue = Calendar.getInstance().apply { time = date }
                val formatted = SimpleDateFormat("dd.MM.yyyy").format(date)
                birthDate.text = formatted
                birthDate.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.colorBlackText
                    )
                )
            }
        }

        // Gender codes: 1 checks the male box, 2 the female box; any other value or null leaves
        // both unchecked.
        when (payload.gender) {
            1 -> pickerMale.isChecked = true
            2 -> pickerFemale.isChecked = true
        }

        if (!payload.email.isBlank()) {
            email.setText(payload.email)
        }
        // The names step 1 received from the server
        name.setText(payload.firstName)
        surname.setText(payload.lastName)

        // The stored id is looked up in the enum, and position 0 is the hint.
        // setSelection runs the listener set up earlier, which updates the label and fuelTypeId.
        payload.fuelType?.let { id ->
            fuelTypeSpinner.setSelection(NorviTecFuelType.values().indexOfFirst { it.id == id } + 1)
        }

        // indexOfFirst gives -1 for an unknown id, and -1 + 1 = 0 selects the hint, whose listener
        // returns early, so regionId stays null.
        payload.city?.let { id ->
            regionSpinner.setSelection(NorviTecRegion.values().indexOfFirst { it.id == id } + 1)
        }
    }

    override fun onViewReady() {
        baseActivity.setContentFrameBelowToolbar(true)
        (baseActivity as? HomeActivity)?.setDrawerEnabled(false)
        baseActivity.setToolbarWithTitleRes(
            R.drawable.ic_back,
            R.string.loyal_card_registration_step2_title
        )
        baseActivity.clearOptionMenu()
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        super.onActivityCreatedHook(savedInstanceState)

        // Both non-null assertions throw if the fragment was created without newInstance's
        // arguments.
        registerNorviTecBody = Parcels.unwrap(arguments!!.getParcelable("REGISTER_LOYAL_CARD"))!!

        // Both spinners get their adapters and listeners before fillForm, so the positions it
        // computes already match the adapters' items.
        setupFuelTypeSpinner(registerNorviTecBody)
        setupRegionSpinner(registerNorviTecBody)
        setupLoyaltyAgreement()
        fillForm(registerNorviTecBody)
    }

    override fun createPresenter(): RegistrationContract = RegistrationPresenter()

    /**
     * Drops the cached views with the view hierarchy so they are not kept past it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /**
     * The adapter puts the hint in front of the enum names, so adapter position = enum index + 1.
     */
    private fun setupFuelTypeSpinner(body: RegisterNorviTecBody) {
        val hint = context!!.getString(R.string.register_loyal_card_fuel_type_hint)
        val items = NorviTecFuelType.values()
            .map { context!!.getString(it.nameResId) }
            .toTypedArray()
        val adapter = HintArrayAdapter(activity!!, android.R.layout.simple_spinner_item, hint, items)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        fuelTypeSpinner.adapter = adapter
        fuelTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position 0 is the hint item
                if (position == 0) return

                // Position 3, for example, maps to NorviTecFuelType.values()[2], the third
                // constant.
                val fuelType = NorviTecFuelType.values()[position - 1]
                // The qualified this is needed because the local val fuelType shadows the TextView
                // field.
                this@NorviTecRegistrationStep2Fragment.fuelType.text = getString(fuelType.nameResId)
                this@NorviTecRegistrationStep2Fragment.fuelType.setTextColor(
                    ContextCompat.getColor(context!!, R.color.colorBlackText)
                )
                fuelTypeId = fuelType.id
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * The agreement text is an HTML string resource; LinkMovementMethod makes its links respond to
     * taps.
     */
    private fun setupLoyaltyAgreement() {
        loyaltyAgreement.text = Html.fromHtml(getString(R.string.register_loyal_card_loyality_agreement))
        loyaltyAgreement.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Same hint-plus-enum layout as the fuel spinner, with region position = enum index + 1.
     */
    private fun setupRegionSpinner(body: RegisterNorviTecBody) {
        val hint = context!!.getString(R.string.register_loyal_card_region_hint)
        val items = NorviTecRegion.values()
            .map { context!!.getString(it.nameResId) }
            .toTypedArray()
        val adapter = HintArrayAdapter(activity!!, android.R.layout.simple_spinner_item, hint, items)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        regionSpinner.adapter = adapter
        regionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position 0 is the hint item
                if (position == 0) return

                val region = NorviTecRegion.values()[position - 1]
                this@NorviTecRegistrationStep2Fragment.region.text = getString(region.nameResId)
                this@NorviTecRegistrationStep2Fragment.region.setTextColor(
                    ContextCompat.getColor(context!!, R.color.colorBlackText)
                )
                regionId = region.id
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Opens the adult birth-date picker at the current choice (null when none). Calendar months
     * are zero-based, as the picker reports them, so the values pass straight into cal.set.
     */
    @OnClick(R.id.frlcs2_birth_date)
    fun onBirthDateClicked() {
        val dialog = AdultBirthDatePickerDialog(context!!, birthdayValue, DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            val cal = Calendar.getInstance()
            // Only the date fields are set; the time of day stays at the current time, which the
            // yyyyMMdd format later ignores.
            cal.set(year, month, dayOfMonth)
            birthdayValue = cal

            birthDate.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.colorBlackText
                )
            )

            val pattern = context!!.getString(R.string.format_date)
            birthDate.text = cal.formatCalendar(pattern)
        })
        dialog.showDialog()
    }

    /**
     * Taps on the three text fields explicitly show the soft keyboard for that field.
     */
    @OnClick(R.id.frlcs2_name)
    fun onNameClick() {
        ViewUtils.showKeyboard(name)
    }

    @OnClick(R.id.frlcs2_surname)
    fun onSurnameClick() {
        ViewUtils.showKeyboard(surname)
    }

    @OnClick(R.id.frlcs2_email)
    fun onEmailClicked() {
        ViewUtils.showKeyboard(email)
    }

    /**
     * Opens the dropdown from code, so the select view behaves like the spinner itself.
     */
    @OnClick(R.id.frlcs2_select_fuel_type)
    fun onSelectFuelTypeClicked() {
        fuelTypeSpinner.performClick()
    }

    @OnClick(R.id.frlcs2_region_container)
    fun onSelectRegionClicked() {
        regionSpinner.performClick()
    }

    /**
     * The two boxes keep each other in opposite states. Checking male sets female to false; if
     * female was checked, its callback runs with checked false and sets male to true, which is
     * already true, so no further callback fires. Unchecking male sets female to true, which sets
     * selectedGender to FEMALE. Once either box is touched, one of them stays checked.
     */
    @OnCheckedChanged(R.id.frlcs2_male, R.id.frlcs2_female)
    fun onGenderChecked(view: CompoundButton, checked: Boolean) {
        when (view.id) {
            R.id.frlcs2_male -> {
                if (checked)
                    selectedGender = Gender.MALE
                pickerFemale.isChecked = !checked
            }
            R.id.frlcs2_female -> {
                if (checked)
                    selectedGender = Gender.FEMALE
                pickerMale.isChecked = !checked
            }
        }
    }

    /**
     * Copies the form into the shared body, then lets the presenter decide whether to submit it.
     */
    @OnClick(R.id.frlc_continue_registration)
    fun onNextClick() {
        ViewUtils.hideKeyboard(baseActivity)

        // The payload is overwritten before validation. Even a rejected form leaves these values
        // in registerNorviTecBody.
        registerNorviTecBody.payload.apply {
            firstName = name.text.toString()
            lastName = surname.text.toString()
            // A birthday of 15 Feb 1990 becomes "19900215", the format fillForm parses back.
            birthday = birthdayValue?.formatCalendar("yyyyMMdd")
            gender = selectedGender?.code
            this.email = this@NorviTecRegistrationStep2Fragment.email.text.toString()
            fuelType = fuelTypeId
            city = regionId
            // The payload keeps one combined flag, true only when both the loyalty and the age
            // boxes are checked.
            agreement = loyaltyAgreement.isChecked && ageAgreement.isChecked
            smsAgreement = this@NorviTecRegistrationStep2Fragment.smsAgreement.isChecked
        }

        // The two agreement flags are passed separately because the payload holds only their
        // combination, and validation needs each one.
        if (presenter.form2IsValid(registerNorviTecBody, ageAgreement.isChecked, loyaltyAgreement.isChecked)) {
            presenter.submit(registerNorviTecBody)
        }
    }

    /**
     * Replaces the content frame with step 3, handing on the same body with this step's answers.
     */
    override fun sendRegistration(registerNorviTecBody: RegisterNorviTecBody) {
        FragmentNavigator.replaceFragment(
            hostFragmentManager, R.id.content_frame,
            NorviTecRegistrationStep3Fragment.newInstance(registerNorviTecBody),
            NorviTecRegistrationStep3Fragment.TAG
        )
    }

    /**
     * Field codes put inline errors on every affected field, but at most one message is shown. A
     * blank-name message wins over the incorrect-email message, and both stop the other codes. For
     * example, ["EMAIL_IS_INCORRECT", "CITY_IS_EMPTY"] marks the email field and shows only the
     * incorrect-input message.
     */
    override fun showValidationErrors(validateInfo: ArrayList<String>) {
        val restValidateInfo = mutableListOf<String>()
        var hasEmptyInputError = false
        var hasIncorrectInputError = false
        for (it in validateInfo) {
            when (it) {
                "FIRST_NAME_IS_BLANK" -> {
                    name.error = getString(R.string.register_loyal_card_first_name_is_blank)
                    hasEmptyInputError = true
                }
                "LAST_NAME_IS_BLANK" -> {
                    surname.error = getString(R.string.register_loyal_card_last_name_is_blank)
                    hasEmptyInputError = true
                }
                "EMAIL_IS_INCORRECT" -> {
                    email.error = getString(R.string.register_loyal_card_email_is_incorrect)
                    hasIncorrectInputError = true
                }
                else -> restValidateInfo.add(it)
            }
        }

        when {
            hasEmptyInputError -> {
                showMessage(R.string.register_loyal_card_empty_input_error)
                return
            }
            hasIncorrectInputError -> {
                showMessage(R.string.register_loyal_card_incorrect_input_error)
                return
            }
        }

        // Only the first known code in list order gets a message; codes not listed here are
        // ignored.
        for (it in restValidateInfo) {
            when (it) {
                "FUEL_TYPE_IS_EMPTY" -> {
                    showMessage(R.string.register_loyal_card_fuel_type_is_empty_error)
                    return
                }
                "CITY_IS_EMPTY" -> {
                    showMessage(R.string.register_loyal_card_region_is_empty_error)
                    return
                }
                "BIRTHDAY_IS_EMPTY" -> {
                    showMessage(R.string.register_loyal_card_birthday_is_empty_error)
                    return
                }
                "GENDER_IS_EMPTY" -> {
                    showMessage(R.string.register_loyal_card_gender_is_empty_error)
                    return
                }
                "AGE_AGREEMENT_IS_FALSE" -> {
                    showMessage(R.string.register_loyal_card_age_agreement_is_false_error)
                    return
                }
                "LOYALTY_AGREEMENT_IS_FALSE" -> {
                    showMessage(R.string.register_loyal_card_loyalty_agreement_is_false_error)
                    return
                }
            }
        }
    }

    /**
     * Empties viewCache; onDestroyView calls this after the view is torn down.
     */
    override fun clearViews() {
        viewCache.clear()
    }

    val viewCache: MutableMap<Int, View> = mutableMapOf()
}
