/*
 * Resolves an FqName to a T or to null, and DEFAULT wraps db5.i().
 */
package unnamed

interface Resolver<out T: Any> {
    fun resolve(fqName: FqName): T?

    companion object {
        val DEFAULT: Resolver<*> = NullabilityAnnotationStates<Any>(db5.i())
    }
}
