/*
 * Shows a dialog for editing a payment card's name, prefilled with the card's current name, or
 * blank if it has none. Tapping the name row clears the field. The negative button only dismisses
 * the dialog. The positive button dismisses it and then passes the entered text to the listener.
 * The click handlers are companion functions that take the dialog instance as an explicit
 * argument.
 */
package app.ui.dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util3.ViewUtils
import app.ui.dialogs.NameListener
import by.st.a100.R
import by.st.a100.fragments.card.edit.beans.MeanOfPayment
import com.rengwuxian.materialedittext.MaterialEditText
import com.afollestad.materialdialogs.MaterialDialog

@SuppressLint("InflateParams")
class CardNameDialog(context: Context, card: MeanOfPayment, listener: NameListener)
{
	private val dialog: MaterialDialog
	
	init
	{
		val view = LayoutInflater.from(context).inflate(R.layout.dialog_card_name, null, false)

		dialog = MaterialDialog.Builder(context).apply {
			backgroundColorAttr(R.attr.colorLightBackground)
			// The second argument means the custom view is not wrapped in a scroll container.
			customView(view, false)
			// The back button and outside taps do not close the dialog, so the two buttons are the
			// only way out.
			cancelable(false)
		}.build()
		
		val nameEdit = view.findViewById<MaterialEditText>(R.id.dcn_card_name_edit)
		nameEdit.setText(card.name ?: "")
		
		view.findViewById<LinearLayout>(R.id.dcn_card_name).setOnClickListener {  clearText(nameEdit, it) }
		view.findViewById<TextView>(R.id.dcn_negative).setOnClickListener { cancel(this,it) }
		view.findViewById<TextView>(R.id.dcn_positive).setOnClickListener { confirm(this, listener, nameEdit, it) }
	}

	fun show()
	{
		dialog.show()
	}

	companion object
	{
		private fun clearText(text: MaterialEditText, view: View)
		{
			ViewUtils.clearEditText(text)
		}

		private fun cancel(self: CardNameDialog, view: View)
		{
			self.dialog.dismiss()
		}

		private fun confirm(self: CardNameDialog, listener: NameListener, text: MaterialEditText, view: View)
		{
			// The listener runs after dismissal, and the field still holds the text when it is
			// read.
			self.dialog.dismiss()
			listener.onNameEntered(text.text.toString())
		}
	}
}
