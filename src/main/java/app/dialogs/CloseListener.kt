/*
 * Callback with one method, which SslErrorDialog calls after its close button dismisses it.
 */
package app.dialogs

interface CloseListener {
    fun onClose()
}
