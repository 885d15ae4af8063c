package dialogs

/**
 * Callback carrying the colour picked for a card, as "#RRGGBB".
 */
interface ColorPickListener {
    fun onColorPicked(color: String)
}
