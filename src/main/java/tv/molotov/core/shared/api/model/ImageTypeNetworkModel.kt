/*
 * Lists the image type names the API sends and maps each one to its domain counterpart.
 * kotlinx.serialization decodes a JSON string to a constant by matching its SerialName, not the
 * constant's own name. toImageTypeEntity then converts each constant one to one. With default Json
 * settings, a string that is not listed here fails decoding.
 */
package tv.molotov.core.shared.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.ImageTypeNetworkModel.*
import tv.molotov.core.shared.domain.model.ImageTypeEntity

/**
 * The SerialName strings must match the wire values exactly, including case and separators, while
 * the Kotlin constant names are free to differ from them.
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
     * The number 3 on the wire becomes MINI in the constant name, so "banner_3_phone" decodes to
     * BANNER_MINI_PHONE.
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

    /**
     * "channel_header" has no device suffix and decodes to HEADER_CHANNEL, separate from the
     * phone, tablet and TV variants that follow.
     */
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
     * This wire value is camel case, unlike the snake case that most other entries use.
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
     * This wire value uses a hyphen, so "logo-channel" decodes to this constant while
     * "logo_channel" matches no entry.
     */
    @SerialName("logo-channel")
    LOGO_CHANNEL
}

/**
 * Maps a network image type to its domain entity.
 */
fun ImageTypeNetworkModel.toImageTypeEntity(): ImageTypeEntity =
    when (this) {
        // The when has no else branch and must cover every constant, so adding a constant to the
        // enum without a matching branch here stops the build.
        AVATAR -> ImageTypeEntity.AVATAR
        BACKDROP -> ImageTypeEntity.BACKDROP
        BACKGROUND -> ImageTypeEntity.BACKGROUND

        BANNER_PHONE -> ImageTypeEntity.BANNER_PHONE
        BANNER_TABLET -> ImageTypeEntity.BANNER_TABLET
        BANNER_TV -> ImageTypeEntity.BANNER_TV

        BANNER_2_PHONE -> ImageTypeEntity.BANNER_2_PHONE
        BANNER_2_TABLET -> ImageTypeEntity.BANNER_2_TABLET
        BANNER_2_TV -> ImageTypeEntity.BANNER_2_TV

        // The domain side also uses the MINI naming, so the wire name banner_3 appears only in the
        // SerialName.
        BANNER_MINI_PHONE -> ImageTypeEntity.BANNER_MINI_PHONE
        BANNER_MINI_TABLET -> ImageTypeEntity.BANNER_MINI_TABLET
        BANNER_MINI_TV -> ImageTypeEntity.BANNER_MINI_TV

        CARD -> ImageTypeEntity.CARD
        OVERLAY -> ImageTypeEntity.OVERLAY
        FOREGROUND -> ImageTypeEntity.FOREGROUND

        HEADER_CHANNEL -> ImageTypeEntity.HEADER_CHANNEL
        HEADER_CHANNEL_PHONE -> ImageTypeEntity.HEADER_CHANNEL_PHONE
        HEADER_CHANNEL_TABLET -> ImageTypeEntity.HEADER_CHANNEL_TABLET
        HEADER_CHANNEL_TV -> ImageTypeEntity.HEADER_CHANNEL_TV

        ICON -> ImageTypeEntity.ICON
        LANDSCAPE -> ImageTypeEntity.LANDSCAPE

        LOGO -> ImageTypeEntity.LOGO

        LOGO_DARK -> ImageTypeEntity.LOGO_DARK
        LOGO_DARK_CROPPED -> ImageTypeEntity.LOGO_DARK_CROPPED
        LOGO_LIGHT -> ImageTypeEntity.LOGO_LIGHT
        LOGO_LIGHT_CROPPED -> ImageTypeEntity.LOGO_LIGHT_CROPPED
        LOGO_PLAYER -> ImageTypeEntity.LOGO_PLAYER
        LOGO_PLAYER_LOADING -> ImageTypeEntity.LOGO_PLAYER_LOADING
        LOGO_BACKGROUND -> ImageTypeEntity.LOGO_BACKGROUND
        NFL_LIVE_GAME -> ImageTypeEntity.NFL_LIVE_GAME

        PNG -> ImageTypeEntity.PNG

        POSTER -> ImageTypeEntity.POSTER
        POSTER_TV -> ImageTypeEntity.POSTER_TV
        POSTER_WITH_CHANNEL -> ImageTypeEntity.POSTER_WITH_CHANNEL

        PROFILE -> ImageTypeEntity.PROFILE
        SNAPSHOT -> ImageTypeEntity.SNAPSHOT
        // Each branch maps to the domain constant of the same name, so renaming a constant on
        // either side requires updating its branch here.
        LOGO_CHANNEL -> ImageTypeEntity.LOGO_CHANNEL
    }
