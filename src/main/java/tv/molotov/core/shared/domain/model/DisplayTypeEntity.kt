/*
 * Defines eleven display types as plain constants with no added behavior.
 */
package tv.molotov.core.shared.domain.model

enum class DisplayTypeEntity {
    POSTER,
    BANNER_1,
    BANNER_2,
    BANNER_3,
    CHANNELS,
    AVATAR,
    CARD,
    CUSTOMIZE_BUTTON,
    TAG,
    BOOKMARK_GAUGE,
    LANDSCAPE
}
