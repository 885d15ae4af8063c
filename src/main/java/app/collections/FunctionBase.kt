/*
 * Extends Kotlin's Function and keeps its result type R covariant.
 */
package app.collections

interface FunctionBase<out R> : Function<R>
