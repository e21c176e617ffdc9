/*
 * Exposes an arity holder's parameter count as its arity.
 */
package unnamed

val ArityHolder<*>.arity: Int
    get() = parameters.size
