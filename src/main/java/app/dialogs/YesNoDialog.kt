/*
 * Fixes the buttons to the yes and no strings and makes the dialog non-cancelable, leaving title,
 * message and listener to the caller.
 */
package app.dialogs

import android.content.Context
import androidx.annotation.StringRes
import by.st.a100.R

open class YesNoDialog(
    context: Context,
    @StringRes title: Int,
    @StringRes message: Int,
    listener: ConfirmListener)
: BaseYesNoDialog(
    context, title, message, R.string.dialog_yes, R.string.dialog_no, false, listener
)
