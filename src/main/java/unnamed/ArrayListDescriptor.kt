/*
 * Serial descriptor for ArrayList, reporting the serial name kotlin.collections.ArrayList.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

internal class ArrayListDescriptor(elementDesc: SerialDescriptor) :
    r35(elementDesc) {
    override val serialName = "kotlin.collections.ArrayList"
}
