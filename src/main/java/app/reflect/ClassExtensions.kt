/*
 * Returns the Java class for a KClass, giving the boxed class instead of a primitive one.
 */
package app.reflect

import kotlin.reflect.KClass

// Maps primitive classes to their boxed counterparts
@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.toJavaClass() = (java as Class<T>).run {
    // Non-primitive classes come back unchanged, while Int::class gives java.lang.Integer instead
    // of int.
    if (!isPrimitive) this else
        when (name) {
            "boolean" -> Boolean::class.javaObjectType
            "byte" -> Byte::class.javaObjectType
            "char" -> Char::class.javaObjectType
            "short" -> Short::class.javaObjectType
            "int" -> Int::class.javaObjectType
            "long" -> Long::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "double" -> Double::class.javaObjectType
            "void" -> Void::class.java
            else -> this
        } as Class<T>
}
