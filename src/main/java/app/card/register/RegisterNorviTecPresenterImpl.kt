/*
 * Sends a registration body through the authorization service and validates the children listed in
 * it. registerNorviTec does nothing unless a view is attached; otherwise it shows progress, sends
 * the request on an IO thread and reports the result or error on the main thread. It keeps the
 * subscription so that dispose can cancel it. validateChild collects error codes for one child and
 * can pass them to the view, and form3IsValid applies it to each child in turn.
 */
package app.card.register

import by.st.a100.beans.authorization.RegisterNorviTecBody
import by.st.a100.network.services.AuthorizationService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.Calendar
import loyalty.ChildItem
import mvp.BasePresenter
import io.reactivex.schedulers.Schedulers

class RegisterNorviTecPresenterImpl : BasePresenter<RegisterNorviTecView>(), RegisterNorviTecPresenter {

  private var subscription: Disposable? = null

  override fun registerNorviTec(registerNorviTecBody: RegisterNorviTecBody) {
    if (isViewAttached()) {
      getView()?.showProgress()
      subscription = AuthorizationService.createAuthorizationService().registerKeychain(registerNorviTecBody)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({
                       getView()?.onRegistrationCompleted()
                       getView()?.showRegisterResult(it)
                       getView()?.hideProgress()
                     }) {
            getView()?.hideProgress()
            getView()?.showError(it)
          }
    }
  }

  override fun validateChild(childItem: ChildItem, showErrors: Boolean): Boolean {
    val calendar = Calendar.getInstance()
    val currentYear = calendar.get(Calendar.YEAR)
    val errors = ArrayList<String>()
    // One child can collect several codes: a null year adds both the empty-data and the
    // incorrect-data code.
    if (childItem.gender == null || childItem.year.isNullOrBlank()) {
      errors.add("EXIST_CHILDREN_WITH_EMPTY_DATA")
    }
    val year = if (childItem.year == null) null else childItem.year!!.toIntOrNull()
    // A year that is not numeric, or that is later than the current year, is incorrect.
    if (year == null || year > currentYear) {
      errors.add("EXIST_CHILDREN_WITH_INCORRECT_DATA")
    }
    // children born more than 18 years ago count as adults
    if (year != null && year < currentYear - 18) {
      errors.add("EXIST_ADULT_CHILDREN")
    }
    // The list is sent even when empty, so a valid child still triggers showChildErrors.
    if (showErrors) {
      getView()?.showChildErrors(errors)
    }

    return errors.isEmpty()
  }

  override fun dispose() {
    subscription?.dispose()
  }

  override fun form3IsValid(registerNorviTecBody: RegisterNorviTecBody, showErrors: Boolean): Boolean {
    val children = registerNorviTecBody.payload.children
    // A null or empty children list counts as valid.
    if (!children.isNullOrEmpty()) {
      children.forEach {
        // Stops at the first failing child, so with showErrors the view last receives that child's
        // errors, or an empty list from the last child if all pass.
        if (!validateChild(ChildItem(it.year, it.gender), showErrors)) {
          return false
        }
      }
    }

    return true
  }

}
