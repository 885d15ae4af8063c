/*
 * Copies vararg items into a new mutable list that the caller may change.
 */
package utils

object ArrayUtils {

    fun <T> listOf(vararg items: T): MutableList<T> = items.toMutableList()
}
