/*
 * Presents a Java element's annotations as mapped annotation descriptors. Raw annotations from the
 * owner go through a memoized mapping, so each one resolves once per instance; the mapper can also
 * supply a deprecated annotation when no raw one exists.
 */
package unnamed

class LazyAnnotations(
    private val c: LazyJavaContext,
    private val annotationOwner: AnnotationOwner,
    private val considerDefault: Boolean = false
) : Annotations {
    private val annotationCache: FilterFunction<AnnotationDescriptor, AnnotatedSource> = c.components.cacheStorage.createMemoizedFunctionWithNullableValues { annotation ->
        AnnotationMapper.mapOrResolveJavaAnnotation(annotation, c, considerDefault)
    }

    /**
     * Falls back to the mapper when the owner lacks the annotation or the cache maps it to null.
     */
    override fun findAnnotation(fqName: FqName): AnnotatedSource? {
        return annotationOwner
            .findAnnotation(fqName)
            ?.let { javaAnnotation -> annotationCache(javaAnnotation) }
            ?: AnnotationMapper.findMappedAnnotation(fqName, annotationOwner, c)
    }

    /**
     * Not empty when Javadoc marks the owner deprecated, since the iterator may then add a mapped
     * deprecated entry.
     */
    override fun isEmpty(): Boolean {
        return annotationOwner.annotations.isEmpty() && !annotationOwner.isDeprecatedInJavaDoc
    }

    /**
     * Unmapped annotations and a missing deprecated entry are dropped as nulls.
     */
    override fun iterator(): Iterator<AnnotatedSource> {
        return annotationOwner.annotations.asSequence().map(annotationCache).plus(
            AnnotationMapper.findMappedAnnotation(
                BuiltInNames.FqNames.deprecated,
                annotationOwner,
                c
            )
        ).filterNotNull().iterator()
    }
}
