/*
 * Replaces the projected type arguments of a simple type with captured types and rebuilds the type
 * around them. approximateCapturedType calls computeCapturedArguments, which keeps invariant
 * arguments and wraps each projected one in a CapturedTypeCapternal with an optional lower bound.
 * It then builds a substitutor from the new arguments and gives each captured type its parameter's
 * substituted, normalized upper bounds as supertypes. buildSimpleType copies attributes,
 * constructor and nullability from the original type. A null result means nothing was captured.
 */
package unnamed

object CapturedTypeUtils {
    private fun computeCapturedArguments(
        type: TypeMarkerBase,
        constraintOrigin: ConstraintOrigin
    ): List<TypeProjection>? {
        val typeParameters: List<TypeProjection> = type.getArguments()
        val typeConstructor =
            type.getConstructor()
        val parameters = typeConstructor.getParameters()
        // The zip and index loops below need one argument per parameter, so a count mismatch gives
        // up with null.
        if (typeParameters.size != parameters.size) {
            return null
        }

        // Nothing to capture when every argument is invariant
        if (typeParameters.all { x: TypeProjection -> x.getProjectionKind() == Variance.INVARIANT }) {
            return null
        }

        val newArguments = mutableListOf<TypeProjection>()
        for ((new, parameter) in typeParameters.zip(parameters)) {
            if (new.getProjectionKind() == Variance.INVARIANT) {
                newArguments.add(new)
                continue
            }

            // Only a non-star "in" projection provides a lower bound
            val lower =
                if (new.isStarProjection()) null else if (new.getProjectionKind() == Variance.IN_VARIANCE) new.getType().unwrap() else null

            newArguments.add(
                TypeProjectionUtils.asTypeProjection(
                    CapturedTypeCapternal(constraintOrigin, lower, new, parameter!!)
                )
            )
        }

        // The substitutor maps each parameter to its new argument, so bounds that mention other
        // parameters refer to the captured arguments.
        val substitutor = TypeArgumentSubstitution.create(typeConstructor, newArguments)
        val substitution = substitutor.buildSubstitutor()

        // Captured types take the substituted upper bounds of their parameter as supertypes
        for (i in typeParameters.indices) {
            val argument = typeParameters[i]
            val capturedType = newArguments[i]

            if (argument.getProjectionKind() != Variance.INVARIANT) {
                // The cast relies on every non-invariant index having received a
                // CapturedTypeCapternal in the loop above.
                val capturedTypeConstructor = capturedType.getType() as CapturedTypeCapternal
                val upperBound = parameters[i].getUpperBounds()
                    .map { TypeNormalizer.Companion.Default.normalize(substitution.substitute(it, Variance.INVARIANT).unwrap()) }
                    .toMutableList()

                // For Foo<out Number>, Number is added after the parameter's own bounds, while in
                // and star projections contribute only the parameter bounds.
                if (!argument.isStarProjection() && argument.getProjectionKind() == Variance.OUT_VARIANCE) {
                    upperBound.add(TypeNormalizer.Companion.Default.normalize(argument.getType().unwrap()))
                }
                capturedTypeConstructor.getConstructor().initializeSupertypes(upperBound)
            }
        }

        return newArguments
    }

    fun approximateCapturedType(
        type: SimpleType,
        status: ConstraintOrigin
    ): SimpleType? {
        val arguments = computeCapturedArguments(type, status)
        // A null from the capture step is passed on, so the caller gets null when counts differ or
        // every argument is invariant.
        arguments?: return null
        return buildSimpleType(type, arguments)
    }

    private fun buildSimpleType(
        intersectionType: TypeMarkerBase,
        arguments: List<TypeProjection>
    ): SimpleType =
        SimpleTypeFactory.simpleType(
            intersectionType.getAttributes(),
            intersectionType.getConstructor(),
            arguments,
            intersectionType.isMarkedNullable()
        )
}
