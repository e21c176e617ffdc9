/*
 * Decides whether two types are structurally equal, asking the given TypeSystemContext for every
 * type fact. areTypesEqual resolves both types either to constructors or to definitely-not-null
 * forms and compares those with areClassTypesEqual. areClassTypesEqual then recurses into
 * areTypesEqual for each type argument.
 */
package unnamed

object TypeEqualityChecker {
    fun isEqualType(context: TypeSystemContext, a: TypeMarker, b: TypeMarker): Boolean {
        return areTypesEqual(context, a, b)
    }

    private fun areTypesEqual(context: TypeSystemContext, a: TypeMarker, b: TypeMarker): Boolean {
        if (a === b) return true

        val constructorA = context.getTypeConstructorOf(a)
        val constructorB = context.getTypeConstructorOf(b)
        if (constructorA != null && constructorB != null) {
            return areClassTypesEqual(context, constructorA, constructorB)
        }

        // Reached when either type lacks a constructor. Both must then have a definitely-not-null
        // form, and their classifiers and classifier types must both match.
        val notNullA = context.getDefinitelyNotNull(a)
        val notNullB = context.getDefinitelyNotNull(b)
        if (notNullA != null && notNullB != null) {
            return areClassTypesEqual(context, context.getClassifierOf(notNullA), context.getClassifierOf(notNullB))
                    && areClassTypesEqual(context, context.getTypeOfClassifier(notNullA), context.getTypeOfClassifier(notNullB))
        }

        // Types that neither route can resolve as a pair are unequal.
        return false
    }

    private fun areClassTypesEqual(context: TypeSystemContext, a: ClassTypeMarker, b: ClassTypeMarker): Boolean {
        // Cheap shape checks run first: argument count, not-null marking, flexibility and
        // constructor must all agree before the argument walk. For example, one argument against
        // two returns false at once.
        if (context.argumentCount(a) != context.argumentCount(b)) return false
        if (context.isDefinitelyNotNullType(a) != context.isDefinitelyNotNullType(b)) return false
        if (context.upperBoundIfFlexible(a) == null != (context.upperBoundIfFlexible(b) == null)) return false
        if (!context.areSameConstructors(context.typeConstructorOf(a), context.typeConstructorOf(b))) return false
        if (context.isEqualTypes(a, b)) return true

        val count = context.argumentCount(a)
        for (index in 0 until count) {
            val argumentA = context.getArgumentAtIndex(a, index)
            val argumentB = context.getArgumentAtIndex(b, index)
            // A star argument matches only another star, and two stars count as equal without
            // further checks.
            if (context.isStarArgument(argumentA) != context.isStarArgument(argumentB)) {
                return false
            }
            if (!context.isStarArgument(argumentA)) {
                if (context.getTypeOfArgument(argumentA) != context.getTypeOfArgument(argumentB)) {
                    return false
                }
                if (!areTypesEqual(
                        context,
                        context.getTypeOfArgumentView(argumentA),
                        context.getTypeOfArgumentView(argumentB)
                    )
                ) {
                    return false
                }
            }
        }
        // With zero arguments the loop is skipped, so types that passed the shape checks are
        // equal.
        return true
    }
}
