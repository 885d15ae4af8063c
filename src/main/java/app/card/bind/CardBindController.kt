/*
 * Fetches a card pre-bind quote and asks the user to confirm it. preBind shows a loading dialog,
 * runs the request on an IO thread and handles the result on the main thread: on success it builds
 * and shows a confirmation dialog quoting the total amount, and on failure it shows an error
 * dialog. Confirming passes the response to the listener, while cancelling only dismisses the
 * dialog. The subscription is stored so both button callbacks can dispose it.
 */
package app.card.bind

import android.content.Context
import by.st.a100.R
import by.st.a100.beans.card.PreBindCardResponse
import by.st.a100.network.services.CardService
import com.afollestad.materialdialogs.MaterialDialog
import error.getErrorMessage
import app.format.formatCurrencyByn
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.util.createErrorDialog
import app.util.createLoadingDialog
import io.reactivex.schedulers.Schedulers

class CardBindController(private val context: Context, private val listener: CardBindListener) {

  /**
   * Assigned only in showBindDialog, so it is set only after a pre-bind succeeds and must not be
   * read earlier.
   */
  private lateinit var dialog: MaterialDialog
  private val loadingDialog = MaterialDialog.Builder(context).createLoadingDialog()

  private var subscription: Disposable? = null

  private fun showBindDialog(response: PreBindCardResponse) {
    val resources = context.resources

    val builder = MaterialDialog.Builder(context)
    builder.title(R.string.dialog_card_bind_title)
    builder.titleColor(resources.getColor(R.color.colorBlackText))
    builder.backgroundColor(resources.getColor(R.color.colorLightBackground))
    // The total amount is formatted as BYN currency and inserted into the dialog text.
    builder.content(builder.context.getString(R.string.dialog_card_bind_text, builder.context.formatCurrencyByn(response.totalAmount)))
    // With cancelable off, back presses and outside taps do not close the dialog, so the user must
    // pick a button.
    builder.cancelable(false)
    builder.positiveText(R.string.dialog_ok)
    builder.positiveColor(resources.getColor(R.color.colorBlackText))
    builder.onPositive(MaterialDialog.SingleButtonCallback { _, _ ->
      subscription?.dispose()
      listener.onCardPreBound(response)
    })
    builder.negativeText(R.string.dialog_cancel)
    builder.negativeColor(resources.getColor(R.color.colorGreyText))
    builder.onNegative(MaterialDialog.SingleButtonCallback { dialog, _ ->
      dialog.dismiss()
      subscription?.dispose()
    })
    dialog = builder.build()
  }

  fun preBind() {
    loadingDialog.show()
    subscription = CardService.createCardService().preBindCard()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
                     loadingDialog.hide()
                     showBindDialog(it)
                     // showBindDialog has just assigned dialog, so the lateinit field is
                     // initialised here.
                     dialog.show()
                   }) {
          loadingDialog.hide()
          val errorDialog = MaterialDialog.Builder(context).createErrorDialog(it.getErrorMessage(context), null)
          errorDialog.show()
        }
  }

}
