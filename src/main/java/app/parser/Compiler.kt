package app.parser

import mask.MaskState
import mask.Notation

/**
 * Строит цепочку состояний по формату: [0] - цифра значения, {c} - фиксированный символ,
 * попадающий в значение, любой другой символ - фиксированный, не попадающий в значение
 */
object Compiler {

    private val notations = listOf(Notation('0', "0123456789"))

    fun compile(format: String): MaskState {
        val nodes = ArrayList<(MaskState) -> MaskState>()
        var block: Char? = null
        for (c in format) when {
            block == null && (c == '[' || c == '{') -> block = c
            block != null && (c == ']' || c == '}') -> block = null
            block == '[' -> notations.first { it.character == c }.let { notation -> nodes.add { ValueNode(it, notation) } }
            block == '{' -> nodes.add { BracedCharNode(it, c) }
            else -> nodes.add { CharNode(it, c) }
        }
        return nodes.foldRight(EndOfLineNode() as MaskState) { node, next -> node(next) }
    }
}
