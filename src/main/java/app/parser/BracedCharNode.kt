/*
 * Mask state for a fixed character kept in the value: matching input yields it flagged true,
 * anything else yields the fixed character flagged false, as getResult does.
 */
package app.parser

import mask.InputResult
import mask.MaskState

/**
 * Класс, который описывает фиксированный символ, попадающий в значение
 */
class BracedCharNode(
        parent: MaskState?,
        private val ch: Char
) : MaskState(parent) {

    override fun accept(c: Char) = if (ch == c)
        InputResult(nextState(), c, true, c)
    else
        InputResult(nextState(), ch, false, ch)
    override fun getResult() = InputResult(nextState(), ch, false , ch)

    override fun toString(): String = "{$ch} -> ${parent?.toString() ?: "null"}"
}
