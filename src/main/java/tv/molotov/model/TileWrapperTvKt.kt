/*
 * Turns a tile and its optional section context into a row ItemType by trying three sources in
 * order. A live channel context gives LIVE and a banner context gives BANNER. Otherwise the
 * context's displayType string picks the type, and an unknown or null displayType falls back to
 * the tile's own type string, which defaults to PROGRAM. A warning is logged at each fallback.
 */
@file:JvmName("TileWrapperTvKt")

package tv.molotov.model

import tv.molotov.android.component.tv.row.ItemType
import tv.molotov.model.business.Entity
import tv.molotov.model.business.Tile
import tv.molotov.model.business.isBanner
import tv.molotov.model.container.SectionContext
import unnamed.Logger
/**
 * Resolves the item type from the section context, falling back to the tile's own type
 * when there is no context.
 */
internal fun SectionContext?.getItemType(tile: Tile): ItemType? {
    // With no context, the displayType step is skipped and only the tile's type string is used.
    if (this == null) {
        return tile.getItemType()
    }
    return when {
        // This is checked before the banner test, so a context that is both a live channel and a
        // banner yields LIVE.
        this.isLive() && this.isChannel() -> {
            ItemType.LIVE
        }
        this.isBanner() -> {
            ItemType.BANNER
        }
        else -> {
            return tile.getItemType(this.displayType)
        }
    }
}

/**
 * Maps a layout name to a type. Example: "poster" gives PROGRAM, while an unlisted "grid" logs a
 * warning and then uses the entity type, so an "episode" becomes SNAPSHOT.
 */
private fun Entity.getItemType(displayType: String?): ItemType? {
    return when (displayType) {
        "sections_group_title" -> {
            ItemType.LARGE_HEADER
        }
        "selectable_tag" -> {
            ItemType.SELECTABLE_TAG
        }
        "circle" -> {
            ItemType.PERSON
        }
        "folder" -> {
            ItemType.FOLDER
        }
        "poster" -> {
            ItemType.PROGRAM
        }
        "banner_paywall" -> {
            ItemType.PAYWALL_BANNER
        }
        "tag" -> {
            ItemType.TAG
        }
        "card" -> {
            ItemType.NOTIFICATION
        }
        "logo" -> {
            ItemType.CHANNEL
        }
        "snapshot" -> {
            ItemType.SNAPSHOT
        }
        "nfl_live_game" -> {
            ItemType.LIVE_GAME
        }
        "bookmarks-gauge" -> {
            ItemType.BOOKMARK_GAUGE
        }
        else -> {
            Logger.w("displayType '$displayType' not supported")
            getItemType()
        }
    }
}

/**
 * Every branch, including the default, returns a non-null type, so this last step never yields
 * null.
 */
private fun Entity.getItemType(): ItemType? {
    return when (this.type) {
        "program" -> {
            ItemType.PROGRAM
        }
        "channel" -> {
            ItemType.CHANNEL
        }

        "person" -> {
            ItemType.PERSON
        }

        "episode" -> {
            ItemType.SNAPSHOT
        }
        "season" -> {
            ItemType.PROGRAM
        }
        "see_more" -> {
            ItemType.PROGRAM
        }
        else -> {
            // Unknown or null type strings are treated as programs instead of failing.
            Logger.w("type '${this.type}' not supported, defaulting to Program")
            ItemType.PROGRAM
        }
    }
}
