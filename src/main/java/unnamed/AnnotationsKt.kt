/*
 * Builds lazily resolved annotations for an owner, bound to this resolver context.
 */
package unnamed

internal fun LazyJavaResolverContext.createAnnotations(
    annotationsOwner: AnnotationsOwner
): Annotations = LazyAnnotations(this, annotationsOwner)
