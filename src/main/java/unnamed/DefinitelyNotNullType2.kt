package unnamed

/**
 * Wraps [delegate] as a type that is never nullable.
 */
class DefinitelyNotNullType2(
    protected override val delegate: AbstractKotlinType
) : DelegatingType(), SubstitutableType {
    override val isDefinitelyNotNullType get() = true

    /** [DefinitelyNotNullType2] is not marked nullable because it cannot be null. */
    override val isMarkedNullable get() = false

    override fun replaceDelegate(delegateType: AbstractKotlinType) = DefinitelyNotNullType2(delegateType)

    // Asking for a nullable version drops the wrapper and returns the nullable delegate.
    override fun withNullability(nullable: Boolean) = if (nullable) delegate.withNullability(true) else this

    override fun replaceAttributes(newAttributes: AttributeSet2) = withAttributes(newAttributes)

    /**
     * Attributes belong to the delegate, so the wrapper is rebuilt around the updated delegate.
     */
    override fun withAttributes(newAttributes: AttributeSet2) =
        DefinitelyNotNullType2(delegate.replaceAttributes(newAttributes))

    /**
     * Refining nullability behaves exactly like withNullability.
     */
    override fun refineNullability(nullable: Boolean) = withNullability(nullable)

    /**
     * Forces the type non-null; only type parameters need the wrapper, since other types are
     * already non-null after this.
     */
    private fun wrapDelegate(type: AbstractKotlinType) =
        type.withNullability(false)
            .let { if (type.isTypeParameter()) DefinitelyNotNullType2(it) else it }

    // Replacements that are neither type parameters nor nullable are returned as they are.
    override fun refine(replacement: KotlinType): KotlinType {
        val unwrappedType = replacement.unwrap()
        if (!unwrappedType.isTypeParameter() && !TypeChecks.isNullable(
                unwrappedType
            )
        ) return unwrappedType

        // For bounded types, each bound is wrapped on its own, and the enhancement of the original
        // type is carried over to the new one.
        return when (unwrappedType) {
            is AbstractKotlinType -> wrapDelegate(unwrappedType)
            is BoundedType ->
                TypeEnhancement.inherit(
                    TypeFactory.boundedType(
                        wrapDelegate(unwrappedType.lowerBound()),
                        wrapDelegate(unwrappedType.upperBound())
                    ),
                    TypeEnhancement.of(unwrappedType))

            else -> error("Incorrect type: $unwrappedType")
        }
    }
}
