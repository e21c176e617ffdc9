/*
 * Enumerates 37 image type constants that kotlinx.serialization reads and writes by their exact
 * constant names.
 */
package tv.molotov.core.shared.domain.model

import kotlinx.serialization.Serializable

/**
 * No custom serial names are given, so under the library's default settings, decoding a name not
 * listed here is an error.
 */
@Serializable
enum class ImageTypeEntity {
    AVATAR,
    BACKDROP,
    BACKGROUND,
    BANNER_PHONE,
    BANNER_TABLET,
    BANNER_TV,
    BANNER_2_PHONE,
    BANNER_2_TABLET,
    BANNER_2_TV,
    BANNER_MINI_PHONE,
    BANNER_MINI_TABLET,
    BANNER_MINI_TV,
    CARD,
    OVERLAY,
    FOREGROUND,
    HEADER_CHANNEL,
    HEADER_CHANNEL_PHONE,
    HEADER_CHANNEL_TABLET,
    HEADER_CHANNEL_TV,
    ICON,
    LANDSCAPE,
    LOGO,
    LOGO_DARK,
    LOGO_DARK_CROPPED,
    LOGO_LIGHT,
    LOGO_LIGHT_CROPPED,
    LOGO_PLAYER,
    LOGO_PLAYER_LOADING,
    LOGO_BACKGROUND,
    NFL_LIVE_GAME,
    PNG,
    POSTER,
    POSTER_TV,
    POSTER_WITH_CHANNEL,
    PROFILE,
    SNAPSHOT,
    LOGO_CHANNEL
}
