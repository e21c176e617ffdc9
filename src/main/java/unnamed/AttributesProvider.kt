/*
 * Contract that converts annotations, plus optional inner type and owner, into an AttributeSet.
 */
package unnamed

internal interface AttributesProvider {
    fun toAttributes(
        annotations: Annotations,
        innerType: InnerType? = null,
        declarationOwner: DeclarationOwner? = null,
    ): AttributeSet
}
