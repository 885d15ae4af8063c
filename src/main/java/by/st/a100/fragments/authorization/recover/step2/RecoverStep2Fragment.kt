/*
 * Second recovery step: it shows which phone received the SMS and checks the code the user enters.
 * The reset response from step 1 arrives wrapped with Parceler in the arguments; its phone is used
 * both for the message and for asking for a new code. A code can come from the user tapping the
 * button or from an event on RxEventBus channel 2, and both paths run the same
 * validate-then-confirm sequence. When the presenter confirms the code, showSmsConfirmed replaces
 * content_frame with step 3.
 */
package by.st.a100.fragments.authorization.recover.step2

import android.os.Bundle
import android.widget.TextView
import app.fragment.BaseMvpFragment
import app.navigation.FragmentNavigator
import app.navigation.PhoneCodeProvider
import app.navigation.RxEventBus
import app.passwordreset.ResetPasswordPresenter
import app.passwordreset.ResetPasswordPresenterImpl
import app.passwordreset.ResetPasswordView
import app.util3.ViewUtils.hideKeyboard
import butterknife.BindView
import butterknife.OnClick
import by.st.a100.R
import by.st.a100.beans.authorization.ConfirmSmsCodeResponse
import by.st.a100.beans.authorization.ResetPasswordResponse
import by.st.a100.fragments.authorization.recover.step3.RecoverStep3Fragment
import com.rengwuxian.materialedittext.MaterialEditText
import org.parceler.Parcels

class RecoverStep2Fragment : BaseMvpFragment<ResetPasswordView, ResetPasswordPresenter>(), ResetPasswordView {

    companion object {
        val TAG: String = RecoverStep2Fragment::class.java.simpleName
        private const val RESET_PASSWORD_EXTRA = "RESET_PASSWORD_EXTRA"
        fun newInstance(resetPasswordResponse: ResetPasswordResponse): RecoverStep2Fragment {
            // Parcels.wrap turns the response into a Parcelable so a Bundle can hold it;
            // onActivityCreatedHook unwraps it.
            val args = Bundle().apply { putParcelable(RESET_PASSWORD_EXTRA, Parcels.wrap(resetPasswordResponse)) }
            return RecoverStep2Fragment().apply { arguments = args }
        }
    }

    private lateinit var resetPasswordResponse: ResetPasswordResponse

    @BindView(R.id.frs2_message)
    lateinit var message: TextView

    @BindView(R.id.frs2_sms_code)
    lateinit var smsCode: MaterialEditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription lives from onCreate to onDestroy, longer than the view, and its
        // callback writes to smsCode, so it depends on the views being bound whenever an event
        // arrives.
        RxEventBus.subscribe(2, this) {
            // Events on channel 2 are cast to String; a payload of another type throws here.
            smsCode.setText(it as String)
            if (presenter.validateSmsCode(smsCode.text.toString()))
                presenter.confirmSmsCode(smsCode.text.toString())
        }
    }

    override fun onDestroy() {
        // Paired with the subscribe in onCreate so the bus drops this fragment before it is
        // destroyed.
        RxEventBus.dispose(this)
        super.onDestroy()
    }

    override fun getLayoutResId() = R.layout.fragment_recover_step2

    override fun onViewReady() {
        baseActivity.setContentFrameBelowToolbar(true)
        baseActivity.setToolbarWithTitleRes(R.drawable.ic_back, R.string.recover_toolbar_title)
    }

    override fun onActivityCreatedHook(savedInstanceState: Bundle?) {
        // arguments!! and the unwrap rely on the extra that newInstance always puts.
        resetPasswordResponse = Parcels.unwrap(arguments!!.getParcelable(RESET_PASSWORD_EXTRA))
        message.setText(getString(R.string.recover_step2_message, resetPasswordResponse.phone))
    }

    override fun createPresenter(): ResetPasswordPresenter = ResetPasswordPresenterImpl()

    override fun showInvalidSmsCode() {
        smsCode.setError(getString(R.string.error_enter_sms))
    }

    /**
     * Answer to a new-code request: it only shows a message, and the stored resetPasswordResponse
     * keeps its original value.
     */
    override fun showResetPasswordResponse(resetPasswordResponse: ResetPasswordResponse) = showMessage(R.string.recover_step2_new_sms_success_message)

    @OnClick(R.id.frs2_new_sms_code)
    fun onGetNewSmsCodeClick() {
        // Uses resetPassword with the phone from step 1's response and the first signature hash,
        // which must exist.
        presenter.resetPassword(resetPasswordResponse.phone, PhoneCodeProvider.getAppSignatureHashes(context!!)[0])
    }

    @OnClick(R.id.frs2_sms_code_container)
    fun onSmsCodeContainerClick() = hideKeyboard(smsCode)

    override fun onStop() {
        // Disposing in onStop stops the presenter's pending requests while the bus subscription
        // stays alive until onDestroy.
        presenter.dispose()
        super.onStop()
    }

    @OnClick(R.id.frs2_to_step3)
    fun onValidateSmsCodeClick() {
        if (presenter.validateSmsCode(smsCode.text.toString()))
            presenter.confirmSmsCode(smsCode.text.toString())
    }

    override fun showSmsConfirmed(confirmSmsCodeResponse: ConfirmSmsCodeResponse) = hostFragmentManager.let {
        // Step 3 is created without arguments; the confirmation response is not passed on.
        FragmentNavigator.replaceFragment(it, R.id.content_frame, RecoverStep3Fragment.newInstance(), RecoverStep3Fragment.getTag())
    }
}
