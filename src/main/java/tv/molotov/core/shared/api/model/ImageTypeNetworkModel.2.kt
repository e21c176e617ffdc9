package tv.molotov.core.shared.api.model

import tv.molotov.core.shared.api.model.ImageTypeNetworkModel.*
import tv.molotov.core.shared.domain.model.ImageTypeEntity

/**
 * Maps a network image type to its domain entity.
 */
fun ImageTypeNetworkModel.toImageTypeEntity(): ImageTypeEntity =
    when (this) {
        // No else branch: every network constant must be listed, so a new ImageTypeNetworkModel
        // value fails to compile here instead of falling to a default.
        AVATAR -> ImageTypeEntity.AVATAR
        BACKDROP -> ImageTypeEntity.BACKDROP
        BACKGROUND -> ImageTypeEntity.BACKGROUND

        // Each constant maps to the entity of the same name; keep them aligned so phone, tablet
        // and TV variants never cross.
        BANNER_PHONE -> ImageTypeEntity.BANNER_PHONE
        BANNER_TABLET -> ImageTypeEntity.BANNER_TABLET
        BANNER_TV -> ImageTypeEntity.BANNER_TV

        BANNER_2_PHONE -> ImageTypeEntity.BANNER_2_PHONE
        BANNER_2_TABLET -> ImageTypeEntity.BANNER_2_TABLET
        BANNER_2_TV -> ImageTypeEntity.BANNER_2_TV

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

        // LOGO is its own entity; the dark, light and player variants below are separate entities,
        // not fallbacks to it.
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
        LOGO_CHANNEL -> ImageTypeEntity.LOGO_CHANNEL
    }
