package mask

data class CaretString(val string: String, val caretPosition: Int, val caretGravity: CaretGravity) {

    fun trim(): CaretString {
        val trimmed = string.trim()
        // The caret moves left by the spaces trimmed before it and stays inside the trimmed text.
        val updatedCaret = (caretPosition - (string.length - string.trimStart().length)).coerceIn(0, trimmed.length)
        return CaretString(trimmed, updatedCaret, caretGravity)
    }

    /**
     * The private constructor limits subclasses to Forward and Backward.
     */
    abstract class CaretGravity private constructor() {

        /**
         * False for Backward gravity and for Forward(false); isBackward mirrors this.
         */
        val isForward: Boolean
            get() = (this as? Forward)?.forward ?: false

        val isBackward: Boolean
            get() = (this as? Backward)?.backward ?: false

        class Forward internal constructor(val forward: Boolean) : CaretGravity()

        class Backward internal constructor(val backward: Boolean) : CaretGravity()
    }
}
