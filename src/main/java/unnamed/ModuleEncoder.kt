/*
 * Joins the kotlinx.serialization Encoder and CompositeEncoder in one type that also exposes a
 * JsonFormat.
 */
package unnamed

import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder

interface ModuleEncoder : Encoder, CompositeEncoder {
    val json: JsonFormat
}
