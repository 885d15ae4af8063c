/*
 * The three SSL failure kinds, each mapped to its own message text in SslErrorDialog.
 */
package app.dialogs

enum class SslErrorType {
    INVALID,
    TLS_NOT_SUPPORTED,
    UNTRUSTED
}
