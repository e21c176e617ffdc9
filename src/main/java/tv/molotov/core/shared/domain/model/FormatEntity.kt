/*
 * Four format constants that kotlinx.serialization encodes by name, so renaming one changes its
 * encoded value.
 */
package tv.molotov.core.shared.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class FormatEntity {
    TIME_FUTURE,
    TIME_AVAILABLE_FROM,
    TIME_AVAILABLE_UNTIL,
    USER_REMAINING
}
