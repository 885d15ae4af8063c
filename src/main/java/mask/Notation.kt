/*
 * Mutable mask notation entry: character, allowed character set, optionality.
 */
package mask

data class Notation(
    var character: Char = '\u0000',
    var characterSet: String? = null,
    var isOptional: Boolean = false
)
