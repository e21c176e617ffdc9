/*
 * Builds an intersection type from a collection of types. One type is returned unchanged and a
 * dynamic flexible type becomes the whole result. Any error type gives an error type. Flexible
 * types are intersected twice, once through their delegates and once through their lower bounds,
 * and the two results are intersected.
 */
package unnamed

import java.util.ArrayList

fun commonSupertype(types: Collection<TypeMarkerBase>): TypeMarkerBase {
    return when (types.size) {
        // An empty collection throws IllegalStateException.
        0 -> error("Expected some types")
        1 -> types.single()
        else -> {
            var hasError = false
            var hasFlexible = false
            val singleTypes = types.mapTo(ArrayList(types.size)) { type ->
                hasError = hasError || type.isError()
                when (type) {
                    is SimpleTypeMarker -> type
                    is FlexibleTypeMarker -> {
                        // This non-local return leaves commonSupertype itself, not only the
                        // mapping lambda, so the first dynamic type found is returned.
                        if (type.isDynamic()) return type
                        hasFlexible = true
                        type.delegate()
                    }
                }
            }

            if (hasError) {
                return ErrorTypes.createErrorType(ContractProperty.INTERSECTION_OF_ERROR_TYPES, "$types")
            }

            if (!hasFlexible) {
                return IntersectionTypeConstructor.createType(singleTypes)
            }

            val simpleTypes = types.map { it.lowerBoundIfFlexible() }
            val simpleResult = IntersectionTypeConstructor.createType(singleTypes)
            val simpleLower = IntersectionTypeConstructor.createType(simpleTypes)

            return IntersectionTypeUtils.intersectTypes(simpleResult, simpleLower)
        }
    }
}
