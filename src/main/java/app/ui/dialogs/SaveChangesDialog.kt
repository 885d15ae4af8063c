/*
 * Save-changes prompt built on the generic dialog with this app's title and text.
 */
package app.ui.dialogs

import android.content.Context
import by.st.a100.R

class SaveChangesDialog(context: Context, listener: SaveChangesListener) : app.dialogs.SaveChangesDialog(context, R.string.dialog_save_changes_title, R.string.dialog_save_changes_text, listener)
