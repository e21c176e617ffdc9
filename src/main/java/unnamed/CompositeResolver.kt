/*
 * Returns the first matching resolver's FlagState for a descriptor, falling back to Disabled when
 * none match.
 */
package unnamed

abstract class CompositeResolver {

    abstract val resolvers: List<FunctionResolver>

    fun resolve(functionDescriptor: FunctionDescriptorBuilder): FlagState =
        resolvers.firstOrNull { it.matches(functionDescriptor) }?.resolve(functionDescriptor)
            ?: FlagState.Disabled
}
