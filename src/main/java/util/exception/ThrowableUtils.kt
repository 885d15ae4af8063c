/*
 * Finds Throwable's addSuppressed once by reflection and calls it when present; if the method is
 * absent, the call does nothing.
 */
package util.exception

import java.lang.reflect.Method

open class ThrowableUtils
{
	private object MethodCache
	{
		val addSuppressedMethod: Method?
		val getSuppressedMethod: Method?

		init
		{
			val methods = Throwable::class.java.methods

			addSuppressedMethod = methods.firstOrNull(fun(it: Method): Boolean
			{
				val parameters = it.parameterTypes
				// Requiring a single Throwable parameter selects exactly that overload.
				return it.name == "addSuppressed" && (parameters.singleOrNull() == Throwable::class.java)
			})

			getSuppressedMethod = methods.firstOrNull(fun(it: Method): Boolean
			{
				return it.name == "getSuppressed"
			})
		}
	}

	open fun addSuppressed(cause: Throwable, exception: Throwable)
	{
		MethodCache.addSuppressedMethod?.invoke(cause, exception)
	}
}
