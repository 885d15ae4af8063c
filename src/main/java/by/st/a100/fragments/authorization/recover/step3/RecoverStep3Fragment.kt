/*
 * Third password-recovery screen: the user types a new password twice, and the presenter validates
 * both entries. Only if they pass does the fragment ask the presenter to set the new password. The
 * presenter reports back through the PasswordView methods, which show field errors or a mismatch
 * message, or open the home screen. Clicks on the field containers only open the keyboard for the
 * matching field. The presenter is disposed each time the fragment stops.
 */
package by.st.a100.fragments.authorization.recover.step3

import app.fragment.BaseMvpFragment
import app.password.PasswordPresenter
import app.password.PasswordPresenterImpl
import app.password.PasswordView
import app.util3.ViewUtils
import butterknife.BindView
import butterknife.OnClick
import by.st.a100.R
import by.st.a100.activities.home.HomeActivity
import by.st.a100.beans.enums.Event
import com.rengwuxian.materialedittext.MaterialEditText

class RecoverStep3Fragment : BaseMvpFragment<PasswordView, PasswordPresenter>(), PasswordView {

    @BindView(R.id.frs3_new_password) lateinit var newPassword: MaterialEditText

    @BindView(R.id.frs3_repeat_new_password) lateinit var repeatNewPassword: MaterialEditText

    override fun getLayoutResId(): Int = R.layout.fragment_recover_step3

    override fun onViewReady() {
        baseActivity.setContentFrameBelowToolbar(true)
        baseActivity.setToolbarWithTitleRes(R.drawable.ic_back, R.string.recover_toolbar_title)
    }

    override fun createPresenter(): PasswordPresenter = PasswordPresenterImpl()

    /**
     * On success this logs the ENTER event before starting HomeActivity; context!! throws if the
     * fragment is no longer attached to a context.
     */
    override fun navigateToMain() {
        baseActivity.logEvent(Event.ENTER)
        startActivity(HomeActivity.createIntent(context!!))
    }

    /**
     * The empty-field errors are set on the fields themselves, while a mismatch is shown through
     * showMessage instead.
     */
    override fun showEmptyNewPasswordError() {
        newPassword.error = getString(R.string.error_enter_password)
    }

    override fun showEmptyRepeatPasswordError() {
        repeatNewPassword.error = getString(R.string.error_enter_repeat_password)
    }

    override fun showPasswordMismatch() {
        showMessage(R.string.recover_step3_password_not_equals_message)
    }

    /**
     * Tapping anywhere in the container focuses the field inside it by opening the keyboard on it.
     */
    @OnClick(R.id.frs3_new_password_container)
    fun onNewPasswordContainerClick() {
        ViewUtils.showKeyboard(newPassword)
    }

    @OnClick(R.id.frs3_repeat_new_password_container)
    fun onRepeatNewPasswordContainerClick() {
        ViewUtils.showKeyboard(repeatNewPassword)
    }

    @OnClick(R.id.frs3_set_new_password)
    fun onSetNewPasswordClick() {
        // The new password is sent only when validatePasswords returns true. On false, nothing more
        // happens here.
        val passwordsValid: Boolean = presenter.validatePasswords(
                newPassword.text.toString(),
                repeatNewPassword.text.toString()
        )

        if (passwordsValid) {
            presenter.setNewPassword(newPassword.text.toString())
        }
    }

    /**
     * The presenter is disposed on every stop, before the superclass handles onStop.
     */
    override fun onStop() {
        presenter.dispose()
        super.onStop()
    }

    companion object RecoverStep3Factory {
        /**
         * This holds the simple class name, returned by getTag for use as the fragment tag.
         */
        private val TAG = RecoverStep3Fragment::class.java.simpleName

        fun getTag(): String = TAG

        fun newInstance(): RecoverStep3Fragment {
            return RecoverStep3Fragment()
        }
    }

}
