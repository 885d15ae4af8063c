package app.collections

fun <T> Collection<T>.toArray(): Array<Any?> {
    val n: Int = this.size
    if (n == 0) return EMPTY_ARRAY
    val iterator: Iterator<T> = this.iterator()
    if (!iterator.hasNext()) return EMPTY_ARRAY
    var elements: Array<Any?> = arrayOfNulls(n)
    var index: Int = 0
    // The collection may change its size while it is iterated: the array grows or is cut to the
    // number of elements the iterator returns.
    while (true) {
        elements[index++] = iterator.next()
        if (index >= elements.size) {
            if (!iterator.hasNext()) {
                return elements
            }
            // Grows by about 1.5 times, for example index 10 gives (31 ushr 1) = 15. If index * 3
            // + 1 overflows, the result is at most index, and capacity is capped at Int.MAX_VALUE
            // - 2.
            var newCapacity: Int = (index * 3 + 1) ushr 1
            if (newCapacity <= index) {
                if (index >= Int.MAX_VALUE - 2) {
                    throw OutOfMemoryError()
                }
                newCapacity = Int.MAX_VALUE - 2
            }
            elements = elements.copyOf(newCapacity)
        } else if (!iterator.hasNext()) {
            break
        }
    }
    // Cuts the array to the number of elements the iterator actually returned.
    elements = elements.copyOf(index)
    return elements
}

@Suppress("UNCHECKED_CAST")
fun <T> Collection<T>.toArrayInto(array: Array<T>): Array<T> {
    val n: Int = this.size
    if (n == 0) {
        if (array.isNotEmpty()) {
            // An empty collection writes null at index 0 of the given array, if it has one.
            array[0] = null as T
        }
        return array
    }
    val iterator: Iterator<T> = this.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) {
            array[0] = null as T
        }
        return array
    }
    // The given array is reused if it is large enough, else one of the same component type is created.
    var elements: Array<T> = if (n <= array.size) array else java.lang.reflect.Array.newInstance(
        array.javaClass.componentType, n
    ) as Array<T>
    var index: Int = 0
    // The collection may change its size while it is iterated: the array grows or is cut to the
    // number of elements the iterator returns.
    while (true) {
        elements[index++] = iterator.next()
        if (index >= elements.size) {
            if (!iterator.hasNext()) {
                return elements
            }
            var newCapacity: Int = (index * 3 + 1) ushr 1
            if (newCapacity <= index) {
                if (index >= Int.MAX_VALUE - 2) {
                    throw OutOfMemoryError()
                }
                newCapacity = Int.MAX_VALUE - 2
            }
            elements = elements.copyOf(newCapacity) as Array<T>
        } else if (!iterator.hasNext()) {
            break
        }
    }
    if (array === elements) {
        // The given array had spare room, so a null after the last element marks where the
        // collection ends.
        elements[index] = null as T
    } else elements = elements.copyOf(index) as Array<T>
    return elements
}

/** Shared empty result of [Collection.toArray]. */
private val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)
