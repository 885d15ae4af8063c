package app.card.register

import ui.BaseView
import by.st.a100.beans.authorization.RegisterNorviTecResponse
import java.util.ArrayList

interface RegisterNorviTecView : BaseView {

  /**
   * Called on success, after onRegistrationCompleted and before hideProgress.
   */
  fun showRegisterResult(response: RegisterNorviTecResponse)

  fun onRegistrationCompleted()

  /**
   * Holds error keys such as EXIST_ADULT_CHILDREN, not display text.
   */
  fun showChildErrors(errors: ArrayList<String>)

}
