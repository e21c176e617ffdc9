/*
 * Declares a singleton Descriptor.Key typed on DescriptorElement.
 */
package unnamed

public object SharedMapperSingleton : Descriptor.Key<DescriptorElement>
