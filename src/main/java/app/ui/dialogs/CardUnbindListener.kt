/*
 * Confirmation callback for card unbinding that adds nothing to ConfirmListener.
 */
package app.ui.dialogs

import app.dialogs.ConfirmListener

interface CardUnbindListener : ConfirmListener
