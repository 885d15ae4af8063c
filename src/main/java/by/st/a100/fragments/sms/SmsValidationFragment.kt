/*
 * Lets the user enter the SMS code sent during registration, either by typing it or by receiving
 * it on RxEventBus event 2 while the fragment is started. In both cases validateSmsCode asks the
 * presenter to check the text, and only a passing code is sent to confirmSmsCode. The resend
 * button calls presenter.resetPassword with the app's first signature hash. The presenter answers
 * through the ResetPasswordView callbacks: error texts on the code field, a success message, a
 * logged event, or navigation to NorviTecStateFragment carrying the flag stored by newInstance.
 */
package by.st.a100.fragments.sms

import android.os.Bundle
import android.widget.TextView
import app.fragment.BaseMvpFragment
import app.navigation.FragmentNavigator
import app.navigation.RxEventBus
import app.navigation.PhoneCodeProvider
import app.passwordreset2.ResetPasswordPresenter
import app.passwordreset2.ResetPasswordView
import app.passwordreset2.SmsCodePresenter
import app.settings.PreferenceStore
import app.util3.ViewUtils
import butterknife.BindView
import butterknife.OnClick
import by.st.a100.R
import by.st.a100.beans.authorization.ResetPasswordResponse
import by.st.a100.beans.enums.Event
import by.st.a100.fragments.registration.norvitec.state.NorviTecStateFragment
import com.rengwuxian.materialedittext.MaterialEditText

class SmsValidationFragment : BaseMvpFragment<ResetPasswordView, SmsCodePresenter>(), ResetPasswordView {

    override fun getLayoutResId() = R.layout.fragment_sms_validation

    override fun onViewReady() {
        baseActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        baseActivity.setToolbarWithTitleRes(R.drawable.ic_back, R.string.register_title)
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        super.onActivityCreatedHook(savedInstanceState)

        // The heading is filled with the login held in PreferenceStore, formatted into the
        // SMS-received message.
        title.text = getString(R.string.register_sms_receive_message, PreferenceStore.login)
    }

    override fun createPresenter(): SmsCodePresenter = ResetPasswordPresenter()

    @BindView(R.id.fsv_sms_code)
    lateinit var smsCodeField: MaterialEditText

    @BindView(R.id.fsv_title)
    lateinit var title: TextView

    @OnClick(R.id.fsv_validate_sms)
    fun onValidateSmsClick() {
        validateSmsCode()
    }

    @OnClick(R.id.fsv_resend_sms)
    fun onSendNewSmsCodeClick() {
        // The non-null assertion throws if the fragment is no longer attached when the button is
        // tapped.
        val context = getContext()!!
        // Only the first hash is passed on, and an empty list passes null.
        val appHashes: List<String> = PhoneCodeProvider.getAppSignatureHashes(context)
        // Getting the app's SMS codes also starts the SMS retriever for the new code.
        presenter.resetPassword(appHashes.firstOrNull())
    }

    @OnClick(R.id.fsv_sms_code_container)
    fun onSmsCodeContainerClick() {
        ViewUtils.hideKeyboard(smsCodeField)
    }

    override fun showEmptyCodeError() {
        smsCodeField.error = getString(R.string.error_enter_sms)
    }

    override fun showShortCodeError() {
        smsCodeField.error = getString(R.string.error_sms_code)
    }

    fun validateSmsCode() {
        // The field text is read twice, and the confirmation request goes out only when the
        // presenter's check accepts the code.
        if (presenter.isSmsCodeValid(smsCodeField.text.toString())) {
            presenter.confirmSmsCode(smsCodeField.text.toString())
        }
    }

    override fun onStart() {
        super.onStart()
        // The subscription is keyed on this fragment, so onStop's dispose(this) removes it. A
        // payload that is not a String throws a ClassCastException.
        RxEventBus.subscribe(2, this) { sms ->
            smsCodeField.setText(sms as String)
            // A received code is validated at once, with no tap needed.
            validateSmsCode()
        }
    }

    override fun onStop() {
        // This undoes the onStart subscription, so each start and stop cycle adds exactly one
        // listener.
        RxEventBus.dispose(this)
        presenter.dispose()
        super.onStop()
    }

    override fun showLoyaltyCardTied(loyaltyCardTied: Boolean) {
        // The non-null assertion on arguments throws if the fragment was created without
        // newInstance.
        FragmentNavigator.replaceFragment(
            hostFragmentManager, R.id.content_frame,
            NorviTecStateFragment.newInstance(loyaltyCardTied, arguments!!.getBoolean(KEY_WANT_LOYALTY_USE)), null, false
        )
    }

    override fun onCodeAccepted() {
        baseActivity.logEvent(Event.REGISTRATION_COMPLETE)
    }

    override fun showResetSuccess(resetPasswordResponse: ResetPasswordResponse) {
        showMessage(R.string.recover_step2_new_sms_success_message)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {}

    companion object {
        private val TAG = SmsValidationFragment::class.java.simpleName

        /**
         * This is the arguments key shared by newInstance and showLoyaltyCardTied.
         */
        private val KEY_WANT_LOYALTY_USE = "wantLoyaltyUse"

        fun newInstance(wantLoyaltyUse: Boolean) = SmsValidationFragment().also {
            // The flag stored here is read back in showLoyaltyCardTied and passed on to
            // NorviTecStateFragment.
            it.arguments = Bundle().apply { putBoolean(getWantLoyaltyUseKey(), wantLoyaltyUse) }
        }

        fun getTag() = TAG

        fun getWantLoyaltyUseKey() = KEY_WANT_LOYALTY_USE
    }
}
