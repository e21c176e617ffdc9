package unnamed

/**
 * Exactly one property is wrapped, so contains is true only for underlyingPropertyName.
 */
class InlineClassRepresentation<out Type : ReflectType>(
    /**
     * The name of the only property this inline class wraps.
     */
    val underlyingPropertyName: FqName,
    /**
     * A [ReflectType] object representing a [ReflectType] of the only property this inline class wraps.
     */
    val underlyingType: Type
) : ClassRepresentationBase<Type>() {

    override fun contains(name: FqName): Boolean =
        underlyingPropertyName == name

    override fun toString(): String = "InlineClassRepresentation(underlyingPropertyName=$underlyingPropertyName, underlyingType=$underlyingType)"
}
