/*
 * Yes/no confirmation for unbinding a card that reuses the generic dialog with card-unbind title
 * and text.
 */
package app.ui.dialogs

import android.content.Context
import by.st.a100.R

class CardUnbindDialog(context: Context, listener: CardUnbindListener) : app.dialogs.YesNoDialog(context, R.string.dialog_card_unbind_confirm_title, R.string.dialog_card_unbind_confirm_text, listener)
