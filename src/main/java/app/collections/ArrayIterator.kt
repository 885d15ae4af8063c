package app.collections

import java.util.NoSuchElementException

/**
 * An implementation of view-only [MutableIterator]. Doesn't allow modifications of underlying array.
 */
internal class ArrayIterator<T> constructor(
    private val array: Array<T>
) : MutableIterator<T>, Iterator<T> {

    /**
     * Array index for next requested element.
     */
    private var index: Int = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    @Throws(NoSuchElementException::class)
    override fun next(): T {
        return try {
            array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Puts index back so the iterator stays at the end. hasNext stays false and each later
            // next() throws again.
            index--
            throw NoSuchElementException(e.message)
        }
    }

    /**
     * Removal is not supported.
     */
    @Throws(UnsupportedOperationException::class)
    override fun remove() {
        // Always throws; the array is never changed through this iterator.
        throw UnsupportedOperationException(
            "Operation is not supported for read-only collection"
        )
    }
}
