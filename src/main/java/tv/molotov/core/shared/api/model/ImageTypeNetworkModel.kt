package tv.molotov.core.shared.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each SerialName is the exact string used in JSON. A constant can be renamed freely, but editing
 * a SerialName changes which input strings decode to it.
 */
@Serializable
enum class ImageTypeNetworkModel {
    @SerialName("avatar")
    AVATAR,

    @SerialName("backdrop")
    BACKDROP,

    @SerialName("background")
    BACKGROUND,

    @SerialName("banner_1_phone")
    BANNER_PHONE,

    @SerialName("banner_1_tablet")
    BANNER_TABLET,

    @SerialName("banner_1_tv")
    BANNER_TV,

    @SerialName("banner_2_phone")
    BANNER_2_PHONE,

    @SerialName("banner_2_tablet")
    BANNER_2_TABLET,

    @SerialName("banner_2_tv")
    BANNER_2_TV,

    /**
     * The "banner_3" strings map to the MINI constants, not to BANNER_3.
     */
    @SerialName("banner_3_phone")
    BANNER_MINI_PHONE,

    @SerialName("banner_3_tablet")
    BANNER_MINI_TABLET,

    @SerialName("banner_3_tv")
    BANNER_MINI_TV,

    @SerialName("card")
    CARD,

    @SerialName("overlay")
    OVERLAY,

    @SerialName("foreground")
    FOREGROUND,

    @SerialName("channel_header")
    HEADER_CHANNEL,

    @SerialName("channel_header_phone")
    HEADER_CHANNEL_PHONE,

    @SerialName("channel_header_tablet")
    HEADER_CHANNEL_TABLET,

    @SerialName("channel_header_tv")
    HEADER_CHANNEL_TV,

    @SerialName("icon")
    ICON,

    @SerialName("landscape")
    LANDSCAPE,

    @SerialName("logo")
    LOGO,

    @SerialName("logo_dark")
    LOGO_DARK,

    @SerialName("logo_dark_cropped")
    LOGO_DARK_CROPPED,

    @SerialName("logo_light")
    LOGO_LIGHT,

    @SerialName("logo_light_cropped")
    LOGO_LIGHT_CROPPED,

    @SerialName("logo_player")
    LOGO_PLAYER,

    @SerialName("logo_player_loading")
    LOGO_PLAYER_LOADING,

    @SerialName("logo_background")
    LOGO_BACKGROUND,

    @SerialName("nfl_live_game")
    NFL_LIVE_GAME,

    @SerialName("png")
    PNG,

    @SerialName("poster")
    POSTER,

    /**
     * This value is camelCase, unlike the snake_case strings around it.
     */
    @SerialName("posterTv")
    POSTER_TV,

    @SerialName("poster_with_channel")
    POSTER_WITH_CHANNEL,

    @SerialName("profile")
    PROFILE,

    @SerialName("snapshot")
    SNAPSHOT,

    /**
     * This value is hyphenated and must be matched exactly.
     */
    @SerialName("logo-channel")
    LOGO_CHANNEL
}
