/*
 * Contract for types that expose a read-only Descriptor.
 */
package unnamed

interface DescriptorProvider {
    val descriptor: Descriptor
}
