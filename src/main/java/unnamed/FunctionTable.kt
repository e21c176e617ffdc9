/*
 * Contract that supplies three three-argument function values for select handling and an evaluate
 * result.
 */
package unnamed

internal interface FunctionTable {
    fun applyFunction(): TriFunction<Any, SelectInstance<*>, Any, Unit>
    fun catchFunction(): TriFunction<SelectInstance<*>, Any, Any, TriFunction<Throwable, Any, CoroutineContext, Unit>>
    fun invokeFunction(): TriFunction<Any, Any, Any, Any>
    fun evaluate(): Any
}
