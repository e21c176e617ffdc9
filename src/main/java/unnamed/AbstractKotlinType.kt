/*
 * Base for type objects that yield variants with changed nullability or attributes and print
 * themselves in a readable form.
 */
package unnamed

internal abstract class AbstractKotlinType() : TypeMarkerBase(), PlainTypeMarker, TypeAttributesHolder {
    abstract fun withNullability2(nullable: Boolean): AbstractKotlinType
    abstract fun withAttributes2(newAnnotations: AttributeSet2): AbstractKotlinType

    /**
     * Prints each annotation first as [rendered] plus a space, then the constructor, the arguments
     * and a trailing ?. For example, a nullable type whose constructor prints as List, with one
     * argument printing as String, gives List<String>?.
     */
    override fun toString(): String =
        buildString {
            for (annotation in annotations) {
                append("[", DescriptorPrinter.standard.renderAnnotation(annotation), "] ")
            }
            append(typeConstructor())
            if (typeArguments().isNotEmpty()) {
                typeArguments().joinTo(
                    buffer = this,
                    separator = ", ",
                    prefix = "<",
                    postfix = ">"
                )
            }
            if (isMarkedNullable()) append("?")
        }
}
