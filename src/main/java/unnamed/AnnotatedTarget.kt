package unnamed

import java.lang.reflect.AnnotatedElement

/**
 * Exposes the annotations of a Java reflection element. findAnnotation returns null when no
 * annotation has that name.
 */
public interface AnnotatedTarget : AnnotationOwner {
    /**
     * Finds the annotation with the given qualified name.
     */
    public fun findAnnotation(fqName: QualifiedName): ReflectAnnotation?

    /**
     * Returns the annotations present on this element.
     */
    public val annotations: List<ReflectAnnotation>

    /**
     * The underlying reflection element.
     */
    public val annotatedElement: AnnotatedElement
}
