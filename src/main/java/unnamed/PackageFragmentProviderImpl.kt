/*
 * Serves package fragments from a fixed collection, matching on exact FqName with a linear scan
 * for each lookup. collectPackageFragments appends matches to the caller's collection,
 * getPackageFragments returns them as a new list, and doesNotContainPackage is true when none
 * match.
 */
package unnamed

class PackageFragmentProviderImpl(
        private val packageFragments: Collection<PackageFragmentDescriptor>
) : PackageFragmentProvider {
    override fun collectPackageFragments(
            fqName: FqName,
            packageFragments: MutableCollection<PackageFragmentDescriptor>
    ) {
        // this. is needed because the parameter shadows the property of the same name.
        for (it in this.packageFragments) {
            if (it.fqName == fqName) {
                packageFragments += it
            }
        }
    }

    override fun doesNotContainPackage(fqName: FqName) =
            packageFragments.none { it.fqName == fqName }

    override fun getPackageFragments(fqName: FqName) =
            packageFragments.filter { it.fqName == fqName }

    // Direct child packages of fqName only; nameFilter is not applied
    override fun getSubPackagesOf(
            fqName: FqName,
            nameFilter: (LanguageTag) -> Boolean
    ): Collection<FqName> =
            packageFragments.asSequence()
                    .map { it.fqName }
                    .filter { !it.isRoot() && it.parent() == fqName }
                    .toList()
}
