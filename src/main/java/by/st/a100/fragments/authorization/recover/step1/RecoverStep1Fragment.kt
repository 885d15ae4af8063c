/*
 * Asks for a password reset by phone number, first step of recovery. The number arrives in the
 * fragment arguments, is shown in the field and kept in phoneNumber by a text watcher. The
 * presenter checks it and sends the reset request; on success showResetSuccess replaces
 * content_frame with step 2, carrying the reset response.
 */
package by.st.a100.fragments.authorization.recover.step1

import android.os.Bundle
import app.fragment.BaseMvpFragment
import app.navigation.FragmentNavigator
import app.navigation.PhoneCodeProvider
import app.util3.ViewUtils.hideKeyboard
import butterknife.BindView
import butterknife.OnClick
import by.st.a100.R
import by.st.a100.beans.authorization.ResetPasswordResponse
import by.st.a100.fragments.authorization.recover.step2.RecoverStep2Fragment
import com.rengwuxian.materialedittext.MaterialEditText
import editformat.CallbackTextWatcher
import passwordreset.ResetPasswordPresenter
import passwordreset.ResetPasswordPresenterImpl
import passwordreset.ResetPasswordView

class RecoverStep1Fragment : BaseMvpFragment<ResetPasswordView, ResetPasswordPresenter>(),
    ResetPasswordView {
    companion object {
        val TAG: String = RecoverStep1Fragment::class.java.simpleName
        private const val PHONE_NUMBER_EXTRA = "PHONE_NUMBER_EXTRA"
        fun newInstance(phoneNumber: String): RecoverStep1Fragment {
            // The caller's number travels in the arguments, so it is available again when the
            // fragment is rebuilt.
            val args = Bundle().apply { putString(PHONE_NUMBER_EXTRA, phoneNumber) }
            return RecoverStep1Fragment().apply { arguments = args }
        }

    }

    @BindView(R.id.frs1_phone_number)
    lateinit var phoneNumberField: MaterialEditText
    private lateinit var phoneNumber: String

    override fun getLayoutResId() = R.layout.fragment_recover_step1

    override fun onViewReady() {
        baseActivity.setContentFrameBelowToolbar(true)
        baseActivity.setToolbarWithTitleRes(R.drawable.ic_back, R.string.recover_toolbar_title)
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        // newInstance always puts this extra; a fragment created any other way throws here because
        // of !!.
        phoneNumber = arguments?.getString(PHONE_NUMBER_EXTRA)!!
        // Registered before setText so the initial value also goes through the watcher, and later
        // edits keep phoneNumber current.
        phoneNumberField.addTextChangedListener(CallbackTextWatcher(phoneNumberField, { phoneNumber = it }))
        phoneNumberField.setText(phoneNumber)
    }

    override fun createPresenter(): ResetPasswordPresenter = ResetPasswordPresenterImpl()

    override fun showResetSuccess(resetPasswordResponse: ResetPasswordResponse) = hostFragmentManager.let {
        FragmentNavigator.replaceFragment(it, R.id.content_frame, RecoverStep2Fragment.newInstance(resetPasswordResponse), RecoverStep2Fragment.TAG)
    }

    override fun showPhoneError() = phoneNumberField.setError(getString(R.string.error_enter_phone_number))

    @OnClick(R.id.frs1_phone_number_container)
    fun onPhoneNumberContainerClick() = hideKeyboard(phoneNumberField)

    @OnClick(R.id.frs1_to_step2)
    fun onRecoverPasswordClick() {
        if (presenter.validatePhone(phoneNumber))
            // Takes the first app signature hash, so getAppSignatureHashes must return at least
            // one entry or indexing throws.
            presenter.requestPasswordReset(phoneNumber, PhoneCodeProvider.getAppSignatureHashes(context!!)[0])
    }

    override fun onStop() {
        // Disposing in onStop ties the presenter's pending work to the visible lifetime of the
        // screen.
        presenter.dispose()
        super.onStop()
    }
}
