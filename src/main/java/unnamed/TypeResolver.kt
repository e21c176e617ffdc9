/*
 * Resolves a possibly null value for a key and a list of types.
 */
package unnamed

interface TypeResolver<T> {
    fun resolve(key: gl4<Any>, types: List<qo4>): Any?
}
