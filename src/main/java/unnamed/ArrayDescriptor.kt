/*
 * Describes a serialized array as a list-like structure over one element descriptor, with serial
 * name kotlin.Array.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.ListLikeDescriptor

internal class ArrayDescriptor(elementDesc: SerialDescriptor) : ListLikeDescriptor(elementDesc) {
    override val serialName: String = "kotlin.Array"
}
