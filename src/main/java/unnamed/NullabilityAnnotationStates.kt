/*
 * Resolves an annotation name to its state with NullabilityHelper.findState over the given map,
 * memoizing every result, null included, so each name is looked up once.
 */
package unnamed

class NullabilityAnnotationStates<T : Any>(states: Map<FqName, T>) : AnnotationStates<T> {
    private val annotationStates = states

    private val storage = LockBasedStorage("Java nullability annotation states")
    private val memoized =
            storage.createMemoizedFunctionWithNullableValues { fqName: FqName ->
                NullabilityHelper.findState(fqName, annotationStates)
            }

    override fun getAnnotation(fqName: FqName) = memoized(fqName)
}
