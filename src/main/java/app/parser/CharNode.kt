/*
 * Mask state for a fixed character left out of the value: input is flagged true only when it
 * matches ch, otherwise ch is returned flagged false, with a null last field.
 */
package app.parser

import mask.InputResult
import mask.MaskState

/**
 * Класс, который описывает фиксированный символ, не попадающий в значение
 */
class CharNode(
        child: MaskState,
        private val ch: Char
) : MaskState(child) {

    override fun accept(c: Char) = if (ch == c)
        InputResult(nextState(), c, true, null)
    else
        InputResult(nextState(), ch, false, null)
    override fun getResult() = InputResult(nextState(), ch, false , null)

    override fun toString(): String = "$ch -> ${parent?.toString() ?: "null"}"
}
