package util

import androidx.annotation.StringRes
import by.st.a100.R
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Shows a yes/no question; callback gets the button that was pressed.
 */
fun showConfirmDialog(builder: MaterialDialog.Builder, @StringRes message: Int,
                      callback: (MaterialDialog, DialogAction) -> Unit): MaterialDialog =
    builder.content(message)
        .positiveText(R.string.dialog_yes)
        .negativeText(R.string.dialog_no)
        .onAny(callback)
        .show()

/**
 * Shows a multi-choice list of services with the picked indices checked; callback gets the
 * indices and texts chosen on OK.
 */
fun showServicesDialog(builder: MaterialDialog.Builder, services: List<String>, picked: Array<Int>,
                       callback: (Array<Int>, Array<CharSequence>) -> Unit): MaterialDialog =
    builder.title(R.string.filter_service_pick_title)
        .items(services)
        .itemsCallbackMultiChoice(picked) { _, which, text ->
            callback(which, text)
            true
        }
        .positiveText(R.string.dialog_ok)
        .show()
