/*
 * View contract for the reset screen, covering a phone validation error and the reset result.
 */
package passwordreset

import ui.BaseView
import by.st.a100.beans.authorization.ResetPasswordResponse

interface ResetPasswordView : BaseView {

    fun showPhoneError()

    fun showResetSuccess(response: ResetPasswordResponse)

}
