/*
 * Outcome of one mask step: next state, character, move flag, overwrite.
 */
package mask

class InputResult(val state: MaskState, val character: Char?, val isMoved: Boolean, val overwrite: Char?)
