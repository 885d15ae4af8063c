/*
 * Presenter contract for registration: submitting the body, validating one child or every child in
 * a body, and disposing the pending request.
 */
package app.card.register

import by.st.a100.beans.authorization.RegisterNorviTecBody
import loyalty.ChildItem
import mvp.Presenter

interface RegisterNorviTecPresenter : Presenter<RegisterNorviTecView> {

  fun registerNorviTec(registerNorviTecBody: RegisterNorviTecBody)

  fun validateChild(childItem: ChildItem, showErrors: Boolean): Boolean
  fun form3IsValid(registerNorviTecBody: RegisterNorviTecBody, showErrors: Boolean = true): Boolean
  fun dispose()

}
