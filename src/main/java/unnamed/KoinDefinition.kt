/*
 * Pairs a module with the instance factory that produces values of type R.
 */
package unnamed

data class KoinDefinition<R>(val module: Module, val factory: InstanceFactory<R>)
