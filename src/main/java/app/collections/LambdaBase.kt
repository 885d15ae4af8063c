package app.collections

import java.io.Serializable

/**
 * Base class of lambdas, carrying their arity.
 */
abstract class LambdaBase<R> constructor(open val arity: Int) : FunctionBase<R>, Serializable {
    /**
     * Renders this lambda as a string.
     */
    override fun toString(): String = LambdaStrings.renderLambdaToString(this)
}
