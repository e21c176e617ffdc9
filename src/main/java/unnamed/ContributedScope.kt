package unnamed

interface ContributedScope {
    /**
     * Returns null when this scope contributes no classifier with that name.
     */
    fun getContributedClassifier(name: FqName, location: LookupLocation): Classifier?

    /**
     * Returns the [DeclarationOwner]s contributed to this scope that match [kindFilter] and [nameFilter].
     */
    fun getContributedDescriptors(kindFilter: KindFilter = KindFilter.ALL,
                                  nameFilter: (FqName) -> Boolean = ContributionScope.DEFAULT_FILTER.toFilter()): Collection<DeclarationOwner>

}
