/*
 * Merges several contribution scopes so they can be queried as one. Name queries return the union
 * of every scope's names. Lookups by name gather results from all scopes in order, except the
 * classifier lookup, which picks a single result. Instances are made only through the companion,
 * which removes empty scopes, splices nested chains into one flat list and avoids wrapping zero or
 * one scope.
 */
package unnamed

/**
 * The private constructor is only reached through createFromList with two or more scopes. Even so,
 * the lookups below still handle zero and one.
 */
class ChainedMemberScope private constructor(
    private val debugName: String,
    private val scopes: Array<ContributionScope>
) : ContributionScope {

    /**
     * Names that occur in several scopes collapse to a single entry in the returned set.
     */
    override fun getClassifierNames(): Set<LanguageTag> {
        return scopes.flatMapTo(mutableSetOf()) { it.getClassifierNames() }
    }

    // Returns the first classifier that is not an expect declaration, else the first one found
    override fun getContributedClassifier(name: LanguageTag, location: LookupLocation): ClassifierDescriptor? {
        var firstNotNull: ClassifierDescriptor? = null

        scopes.forEach { scope ->
            val descriptor = scope.getContributedClassifier(name, location) ?: return@forEach

            // A result that is not a MemberDescriptor counts as non-expect. For example, with
            // scopes [A, B], if A gives an expect X and B gives a plain Y, Y is returned; if both
            // give expect declarations, X is returned.
            if (descriptor !is MemberDescriptor || descriptor.isExpect.not()) return descriptor
            if (firstNotNull == null) {
                firstNotNull = descriptor
            }
        }

        return firstNotNull
    }

    override fun getVariableNames(): Set<LanguageTag> {
        return flatMapVariableNames(scopes.asIterable())
    }

    override fun getVariablesForName(name: LanguageTag, location: LookupLocation): Collection<SimpleFunctionCopy> {
        // For zero or one scope, results are returned directly without folding. Otherwise the fold
        // starts from null and hands each scope's result to concat in scope order. If it still
        // ends as null, an empty set is returned.
        return when (scopes.size) {
            0 -> emptyList()
            1 -> scopes[0].getVariablesForName(name, location)
            else -> scopes.fold(null) { collection: Collection<SimpleFunctionCopy>?, scope ->
                concat(collection, scope.getVariablesForName(name, location))
            } ?: emptySet()
        }
    }

    override fun getFunctionNames(): Set<LanguageTag> {
        return scopes.flatMapTo(mutableSetOf()) { it.getFunctionNames() }
    }

    override fun getFunctionsForName(name: LanguageTag, location: LookupLocation): Collection<PropertyDescriptor> {
        return when (scopes.size) {
            0 -> emptyList()
            1 -> scopes[0].getFunctionsForName(name, location)
            else -> scopes.fold(null) { collection: Collection<PropertyDescriptor>?, scope ->
                concat(collection, scope.getFunctionsForName(name, location))
            } ?: emptySet()
        }
    }

    override fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter,
        nameFilter: Function1<LanguageTag, Boolean>
    ): Collection<DeclarationOwner> {
        // Both filters are passed unchanged to every scope, so any filtering is done per scope.
        return when (scopes.size) {
            0 -> emptyList()
            1 -> scopes[0].getContributedDescriptors(kindFilter, nameFilter)
            else -> scopes.fold(null) { collection: Collection<DeclarationOwner>?, scope ->
                concat(collection, scope.getContributedDescriptors(kindFilter, nameFilter))
            } ?: emptySet()
        }
    }

    /**
     * The debug name is used only here.
     */
    override fun toString() : String {
        return debugName
    }

    companion object {
        fun create(debugName: String, scopes: Iterable<ContributionScope>): ContributionScope {
            val flatEither = GrowableList<ContributionScope>()

            // Empty scopes are dropped, and a nested chain's scopes are inserted in its place,
            // which keeps lookup priority. For example, [A, chain(B, C), EmptyScope, D] becomes
            // [A, B, C, D].
            scopes.forEach { scope ->
                if (scope !== ContributionScope.EmptyScope) {
                    if (scope is ChainedMemberScope) {
                        flatEither.addAll(scope.scopes)
                    } else {
                        flatEither.add(scope)
                    }
                }

            }

            return createFromList(debugName, flatEither)
        }

        /**
         * This does no flattening or empty-scope removal itself. With one scope, that scope is
         * returned as is and the debug name is dropped.
         */
        fun createFromList(debugName: String, scopes: List<ContributionScope>): ContributionScope {
            return when (scopes.size) {
                0 -> ContributionScope.EmptyScope
                1 -> scopes[0]
                else -> ChainedMemberScope(debugName, scopes.toTypedArray())
            }
        }
    }
}
