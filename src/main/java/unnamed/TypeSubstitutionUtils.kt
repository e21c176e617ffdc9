package unnamed

/**
 * zip stops at the shorter list, so surplus parameters on either side stay unmapped.
 */
fun buildSubstitution(from: CallContext, to: CallContext): TypeSubstitution {
    val sameCount = from.declaredTypeParameters.size == to.declaredTypeParameters.size

    // Maps each type parameter of `from` to the default type of the matching parameter of `to`
    return TypeSubstitution.build(
            from.declaredTypeParameters.map { it.typeConstructor() }
                    .zip(to.declaredTypeParameters.map { it.defaultType.asTypeProjection() })
                    .toMap()
    )
}
