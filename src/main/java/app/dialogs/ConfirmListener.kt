/*
 * Callback with two methods, one for the confirm choice and one for the cancel choice.
 */
package app.dialogs

interface ConfirmListener {
    fun onConfirm()
    fun onCancel()
}
