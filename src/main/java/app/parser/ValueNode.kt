package app.parser

import mask.InputResult
import mask.MaskState
import mask.Notation

/**
 * Класс, который описывает символ значения из набора нотации
 */
class ValueNode(
        child: MaskState,
        private val notation: Notation
) : MaskState(child) {

    /**
     * A character outside the notation's set is refused: null, as past the end of the line.
     */
    override fun accept(c: Char) = if (notation.characterSet!!.contains(c))
        InputResult(nextState(), c, true, c)
    else
        null

    override fun toString(): String = "[${notation.character}] -> ${parent?.toString() ?: "null"}"
}
