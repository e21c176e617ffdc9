package unnamed

/**
 * Represents `MemberAnnotationStore` specialized for values of type `A` and `C`, `A` being the
 * annotation type and `C` being the constant value type.
 *
 * @property memberAnnotations A mapping from the member signature to its list of annotations.
 * @property propertyConstants A mapping from some property's signature to its constant value.
 * @property annotationParametersDefaultValues A mapping from some annotation parameter related
 * member's signature to its default value - argument.
 */
class MemberAnnotationStore<A : Any, C : Any>(
    override val memberAnnotations: Map<MemberSignature, List<A>>,
    val propertyConstants: Map<MemberSignature, C>,
    val annotationParametersDefaultValues: Map<MemberSignature, C>
) : AnnotationStores.AbstractAnnotationStore<A>()
