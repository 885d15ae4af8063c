/*
 * Receives the card name typed in the name dialog once the user confirms.
 */
package app.ui.dialogs

interface NameListener
{
	fun onNameEntered(cardName: String)
}
