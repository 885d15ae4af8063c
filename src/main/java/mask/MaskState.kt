package mask

abstract class MaskState(val parent: MaskState?) {

    /**
     * @return parent which must be nonnull
     */
    open fun nextState(): MaskState = parent!!

    open fun getResult(): InputResult? = null

    abstract fun accept(c: Char): InputResult?

    abstract override fun toString(): String
}
