/*
 * Annotations that match a single FqName, answering EnhancedTypeDescriptor for it, while iterating
 * over nothing.
 */
package unnamed

private class SingleFqNameMatcher(private val fqNameToMatch: FqName): Annotations {
    override fun getAnnotation(fqName: FqName): EnhancedTypeDescriptor? {
        return if (fqName == this.fqNameToMatch) {
            EnhancedTypeDescriptor
        } else null
    }

    /**
     * Reports non-empty even though the iterator yields nothing, because getAnnotation can still
     * match.
     */
    override fun isEmpty(): Boolean = false

    override fun iterator(): Iterator<AnnotatedSource> {
        return emptyList<AnnotatedSource>().iterator()
    }
}
