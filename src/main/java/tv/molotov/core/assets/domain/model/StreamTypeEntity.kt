/*
 * Kinds of stream; kotlinx.serialization encodes each value by its name.
 */
package tv.molotov.core.assets.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class StreamTypeEntity {
    VOD,
    LIVE,
    LIVE_CAPTURE,
}
