/*
 * Callback interface that hands a selected Int to its implementer.
 */
package app.dialogs

interface IntCallback {
    fun onSelected(value: Int)
}
