package app.dialogs

import android.content.Context
import androidx.annotation.StringRes
import by.st.a100.R

/**
 * Dialog with "save" and "not save" buttons and a message.
 */
open class SaveChangesDialog(
        context: Context,
        @StringRes title: Int,
        @StringRes message: Int,
        listener: ConfirmListener
) : BaseYesNoDialog(
        context,
        title,
        message,
        R.string.dialog_save,
        R.string.dialog_not_save,
        true,
        listener
)
