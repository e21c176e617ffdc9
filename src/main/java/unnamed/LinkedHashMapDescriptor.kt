/*
 * Describes LinkedHashMap serialization with the supplied key and value element descriptors.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

internal class LinkedHashMapDescriptor(
    keyDesc: SerialDescriptor,
    valueDesc: SerialDescriptor,
) : MapDescriptorBase("kotlin.collections.LinkedHashMap", keyDesc, valueDesc)
