/*
 * Names a primitive array by appending "Array" to its element's serial name, so "kotlin.Int"
 * becomes "kotlin.IntArray".
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

internal class PrimitiveArrayDescriptor(primitive: SerialDescriptor) : ListLikeDescriptor(primitive) {
    override val serialName: String = primitive.serialName + "Array"
}
