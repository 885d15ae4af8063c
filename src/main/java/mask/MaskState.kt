package mask

abstract class MaskState(val parent: MaskState?) {

    /**
     * @return parent which must be nonnull
     */
    open fun requireParent(): MaskState = parent!!

    open val result: InputResult? get() = null

    abstract fun accept(c: Char): InputResult

    abstract override fun toString(): String
}
