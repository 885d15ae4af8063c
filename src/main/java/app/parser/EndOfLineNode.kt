package app.parser

import mask.InputResult
import mask.MaskState

/**
 * Класс, который маркирует конец линии
 */
class EndOfLineNode : MaskState(null) {

    /**
     * Returning null means no character is accepted past the end of the line.
     */
    override fun accept(c: Char): InputResult? = null

    override fun toString() = "EOL"
}
