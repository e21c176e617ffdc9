/*
 * Static helpers around tiles: style key constants, a choice of header view type for a section,
 * tile equality delegated to Videos, and builders that copy a tile into a player overlay or wrap
 * it in a push event. The overlay builder copies display fields one by one, so a new tile field
 * reaches the overlay only if it is added there. The event builder targets a single page and
 * section with a remove behavior.
 */
package tv.molotov.model.business;

import androidx.annotation.Nullable;

import tv.molotov.android.component.common.ItemType;
import tv.molotov.model.container.TileSection;
import tv.molotov.model.player.PlayerOverlay;
import tv.molotov.model.player.TrackFilter;
import tv.molotov.model.push.TileEvent;
import tv.molotov.model.tracking.TrackPage;

import unnamed.Logger;

/**
 * Utilities class for tile
 */
@SuppressWarnings("WeakerAccess")
public class Tiles {
    private static final String TAG = "Tiles";

    /**
     * Eight of the "button_" styles have a legacy form below without that prefix. The
     * paywall-player button and the unprefixed unavailable, locked, selected and
     * friend-recommended styles have no legacy form.
     */
    public static final String STYLE_PRIMARY = "button_primary";
    public static final String STYLE_PRIMARY_OUTER_TOP = "button_primary_outer_top";
    public static final String STYLE_SECONDARY = "button_secondary";
    public static final String STYLE_DARK_GREY = "button_dark_grey";
    public static final String STYLE_LINK = "button_link";
    public static final String STYLE_UNAVAILABLE = "unavailable";
    public static final String STYLE_LOCKED = "locked";
    public static final String STYLE_SELECTED = "selected";
    public static final String STYLE_BORDERLESS = "button_borderless";
    public static final String STYLE_DESTRUCTIVE = "button_destructive";
    public static final String STYLE_OUTLINE_SECONDARY = "button_outline_secondary";
    public static final String STYLE_PAYWALL_PLAYER = "button_paywall_player";
    public static final String STYLE_FRIEND_RECOMMENDED = "friend_recommended";

    /**
     * These are older spellings of eight button styles: the same keys without the "button_"
     * prefix.
     */
    public static final String STYLE_LEGACY_PRIMARY = "primary";
    public static final String STYLE_LEGACY_PRIMARY_OUTER_TOP = "primary_outer_top";
    public static final String STYLE_LEGACY_SECONDARY = "secondary";
    public static final String STYLE_LEGACY_DARK_GREY = "dark_grey";
    public static final String STYLE_LEGACY_LINK = "link";
    public static final String STYLE_LEGACY_DESTRUCTIVE = "destructive";
    public static final String STYLE_LEGACY_BORDERLESS = "borderless";
    public static final String STYLE_LEGACY_OUTLINE_SECONDARY = "outline_secondary";

    /**
     * The view type of a section's header row (ItemType): a person's header shows the person
     * (HEADER_PERSON), a header with its own tile shows that tile's "see all" (HEADER), any other
     * the section's title and its view-more action (HEADER_ACTION).
     */
    public static int getViewType(TileSection section) {
        // This reads section.tile directly, so section must be non-null.
        Tile tile = section.tile;
        if (tile == null) return ItemType.HEADER_ACTION;
        // The literal "person" matches Entity.TYPE_PERSON. A tile whose type is null falls through
        // to HEADER.
        return "person".equals(tile.type) ? ItemType.HEADER_PERSON : ItemType.HEADER;
    }

    public static boolean equals(@Nullable Tile tile1, @Nullable Tile tile2) {
        // Tile equality follows the Videos.equals rule rather than Entity.equals, and either
        // argument may be null.
        return Videos.equals(tile1, tile2);
    }

    public static void logEventSkipped(String newTileSlug) {
        // This only logs at debug level, and a null slug prints as "null".
        Logger.debug("Skip event. Page " + newTileSlug + " not targeted");
    }

    /**
     * Builds a fresh overlay on every call, and tile must be non-null. The direct assignments
     * share the tile's arrays, formatters, bundle and video data rather than copying them.
     */
    public static PlayerOverlay createPlayerOverlay(Tile tile, TrackFilter[] trackFilters) {
        PlayerOverlay overlay = new PlayerOverlay();
        overlay.trackFilters = trackFilters;
        // Thumbnails are set to null explicitly, so the overlay comes out of this builder without
        // thumbnails.
        overlay.thumbnails = null;
        overlay.title = tile.title;
        overlay.titleFormatter = tile.titleFormatter;
        overlay.subtitleFormatter = tile.subtitleFormatter;
        overlay.setEditorial(tile.getEditorial());
        overlay.imageBundle = tile.getImageBundle();
        overlay.video = tile.video;
        overlay.descriptionSource = tile.descriptionSource;
        overlay.setInitials(tile.getInitials());
        overlay.id = tile.getId();
        overlay.type = tile.getType();
        overlay.description = tile.description;
        return overlay;
    }

    /**
     * Wraps the tile in an event with exactly one target, built from the tracked page's slug and
     * the section's slug. Both trackPage and section must be non-null.
     */
    public static TileEvent createTileEvent(TrackPage trackPage, Tile tile, TileSection section) {
        TileEvent tileEvent = new TileEvent();
        tileEvent.setTile(tile);

        TileEvent.Target target = new TileEvent.Target();
        target.setPage(trackPage.getSlug());
        // The behavior is hard-coded to "remove"; no parameter selects another.
        target.setBehavior("remove");
        target.setSection(section.slug);
        tileEvent.setTargets(new TileEvent.Target[]{target});
        return tileEvent;
    }
}
