/*
 * Holds the attributes used when mapping a Java type, with copy-based with* builders.
 * visitedTypeParameters is left out of both equals and hashCode.
 */
package unnamed

data class JavaTypeAttributes(
        override val howThisTypeIsUsed: TypeUsage,
        val flexibility: JavaTypeFlexibility = JavaTypeFlexibility.INFLEXIBLE,
        val isRaw: Boolean = false,
        val isForAnnotationParameter: Boolean = false,
        override val visitedTypeParameters: Set<TypeParameterDescriptor>? = null,
        override val defaultType: KotlinType? = null
) : TypeUsageInfo(howThisTypeIsUsed, visitedTypeParameters, defaultType) {
    /**
     * Flexibility is compared by reference; the other compared fields use ==.
     */
    override fun equals(other: Any?): Boolean =
            other is JavaTypeAttributes &&
                    other.defaultType == defaultType &&
                    other.howThisTypeIsUsed == howThisTypeIsUsed &&
                    other.flexibility === flexibility &&
                    other.isRaw == isRaw &&
                    other.isForAnnotationParameter == isForAnnotationParameter

    /**
     * Each += leaves result as 32*result plus the next hash. For example, a null defaultType
     * hashes to 0, so after the usage step result is just the usage hash.
     */
    override fun hashCode(): Int {
        var result = defaultType.hashCode()
        result += 31 * result + howThisTypeIsUsed.hashCode()
        result += 31 * result + flexibility.hashCode()
        result += 31 * result + if (isRaw) 1 else 0
        result += 31 * result + if (isForAnnotationParameter) 1 else 0
        return result
    }

    fun withFlexibility(flexibility: JavaTypeFlexibility) = copy(flexibility = flexibility)

    fun withIsRaw(isRaw: Boolean) = copy(isRaw = isRaw)

    override fun withDefaultType(defaultType: KotlinType?) = copy(defaultType = defaultType)

    /**
     * Adds the parameter to the visited set, or starts a one-element set when there is none.
     */
    override fun withSource(typeParameter: TypeParameterDescriptor): JavaTypeAttributes =
            copy(visitedTypeParameters = if (visitedTypeParameters != null) visitedTypeParameters + typeParameter else setOf(typeParameter))
}
