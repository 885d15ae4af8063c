package app.collections

import java.lang.reflect.ParameterizedType

object LambdaStrings {

    /** "(P1, P2) -> java.lang.String" for a lambda of arity 2 that returns a String. */
    @JvmStatic
    fun renderLambdaToString(lambda: LambdaBase<*>): String {
        val result = (lambda.javaClass.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.get(0)?.typeName
        return List(lambda.arity) { "P${it + 1}" }.joinToString(", ", "(", ") -> ${result ?: "R"}")
    }
}
