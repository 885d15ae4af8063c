/*
 * Callback type for the save-changes prompt that adds nothing to ConfirmListener.
 */
package app.ui.dialogs

import app.dialogs.ConfirmListener

interface SaveChangesListener : ConfirmListener
