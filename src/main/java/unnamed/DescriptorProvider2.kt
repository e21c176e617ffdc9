package unnamed

/**
 * Looks up class descriptors by class id or by package.
 */
interface DescriptorProvider2 {

    /**
     * Returns null when no descriptor is found for classId.
     */
    fun findDescriptor(classId: IntRangePair): ClassDescriptor?
    fun getDescriptorsFor(packageFqName: FqName): Collection<ClassDescriptor>
    fun isVisibleFrom(packageFqName: FqName, from: LanguageTag): Boolean
}
