/*
 * Validates the second registration form and passes submission to the view. form2IsValid gathers
 * an error code for every failing field and consent, optionally shows them, and reports validity;
 * submit forwards the body without validating.
 */
package app.registration2

import by.st.a100.beans.authorization.RegisterNorviTecBody
import app.util.isValidEmail
import mvp.BasePresenter

/**
 * Презентер регистрации
 */

class RegistrationPresenter : BasePresenter<RegistrationView>(), RegistrationContract {

    override fun submit(registerCardBody: RegisterNorviTecBody) {
        getView()?.sendRegistration(registerCardBody)
    }

    override fun form2IsValid(
            registerCardBody: RegisterNorviTecBody,
            ageConsent: Boolean,
            loyaltyConsent: Boolean,
            showErrors: Boolean
    ): Boolean {

        val errors = ArrayList<String>()
        // Чектить каждое поле отдельно
        val regexStringValidator = Regex("^[A-Za-zА-Яа-я]+$")
        registerCardBody.payload.run {
            // Names must consist of Latin or Cyrillic letters only, so "Anna-Maria" fails and adds
            // the BLANK code even though it is not blank.
            if (lastName.isBlank() || !regexStringValidator.matches(lastName)) {
                errors.add("LAST_NAME_IS_BLANK")
            }
            if (firstName.isBlank() || !regexStringValidator.matches(firstName)) {
                errors.add("FIRST_NAME_IS_BLANK")
            }

            if (birthday == null) {
                errors.add("BIRTHDAY_IS_EMPTY")
            }
            if (gender == null) {
                errors.add("GENDER_IS_EMPTY")
            }
            // Email is optional: an empty value passes, and only a non-empty invalid one is an
            // error.
            if (email.isNotEmpty() && !email.isValidEmail()) {
                errors.add("EMAIL_IS_INCORRECT")
            }
            if (fuelType == null) {
                errors.add("FUEL_TYPE_IS_EMPTY")
            }
            if (city == null) {
                errors.add("CITY_IS_EMPTY")
            }
        }

        if(!loyaltyConsent) {
            errors.add("LOYALTY_AGREEMENT_IS_FALSE")
        }

        if(!ageConsent){
            errors.add("AGE_AGREEMENT_IS_FALSE")
        }
        // Errors are collected even when not shown, so passing showErrors false checks validity
        // silently.
        if(showErrors){
            getView()?.showValidationErrors(errors)
        }
        return errors.isEmpty()
    }
}
