package utils

object ArrayUtils2 {

    fun <T> listOf(vararg items: T): MutableList<T> = items.toMutableList()
}
