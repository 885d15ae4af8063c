package app.card.bind

import android.content.Context
import by.st.a100.R
import by.st.a100.beans.card.PreBindCardResponse
import by.st.a100.network.services.CardService
import com.afollestad.materialdialogs.MaterialDialog
import error.ErrorMessages
import format.formatCurrencyByn
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import util.showErrorDialog
import util.showWaitDialog

/**
 * Shows a charge confirmation before a card is bound and hands the confirmed pre-bind response to
 * the listener.
 */
class CardBindController(private val context: Context, private val listener: CardBindListener) {

  /**
   * Assigned only in showBindDialog, so it must not be shown before a pre-bind response has
   * arrived.
   */
  private lateinit var dialog: MaterialDialog
  private val loadingDialog = showWaitDialog(MaterialDialog.Builder(context))

  private var subscription: Disposable? = null

  private fun showBindDialog(response: PreBindCardResponse) {
    val resources = context.resources

    val builder = MaterialDialog.Builder(context)
    builder.D(R.string.dialog_card_bind_title)
    builder.F(resources.getColor(R.color.colorBlackText))
    builder.b(resources.getColor(R.color.colorLightBackground))
    builder.i(builder.context.getString(R.string.dialog_card_bind_text, formatCurrencyByn(builder.context, response.totalAmount)))
    builder.e(false)
    builder.y(R.string.dialog_ok)
    builder.w(resources.getColor(R.color.colorBlackText))
    // Disposes the pending request first, then passes the same response on, so the listener acts
    // only on what the user confirmed.
    builder.v(MaterialDialog.SingleButtonCallback { _, _ ->
      subscription?.dispose()
      listener.onCardPreBound(response)
    })
    builder.r(R.string.dialog_cancel)
    builder.p(resources.getColor(R.color.colorGreyText))
    // The dialog is dismissed explicitly here, and the listener is never called.
    builder.u(MaterialDialog.SingleButtonCallback { dialog, _ ->
      dialog.dismiss()
      subscription?.dispose()
    })
    dialog = builder.build()
  }

  fun preBind() {
    // The loading dialog is hidden on both the success and the error path.
    loadingDialog.show()
    subscription = CardService.create().preBindCard()
        .subscribeOn(ea.a_2.c())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
                     loadingDialog.hide()
                     showBindDialog(it)
                     // Built just above, so this always shows a dialog for the current response.
                     dialog.show()
                   }) {
          loadingDialog.hide()
          val errorDialog = showErrorDialog(MaterialDialog.Builder(context),
                                            ErrorMessages.getErrorMessage(it, context), null)
          errorDialog.show()
        }
  }

}
