/*
 * Describes a LinkedHashSet to kotlinx.serialization by reusing CollectionLikeDescriptor for the
 * element descriptor and changing only the serial name.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * SerialDescriptor for [java.util.LinkedHashSet]
 */
class LinkedHashSetDescriptor(
        elementDesc: SerialDescriptor
) : CollectionLikeDescriptor(elementDesc) {

    @ExperimentalSerializationApi
    override val serialName: String
        get() = "kotlin.collections.LinkedHashSet"
}
