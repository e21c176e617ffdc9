package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder

/**
 * Writes values of type [T] to an [Encoder], following the structure given by [descriptor].
 */
interface ValueSerializer<T> {

    /**
     * Describes the structure that serialize writes to the encoder.
     */
    public val descriptor: SerialDescriptor

    public fun serialize(encoder: Encoder, value: T)
}
