package tv.molotov.android.section;

import android.support.annotation.Nullable;

import tv.molotov.android.ui.template.item.NavItem;
import tv.molotov.androidcore.AppInfos;
import tv.molotov.model.business.Tile;
import tv.molotov.model.business.Tiles;
import tv.molotov.model.business.TilesKt;
import tv.molotov.model.container.SectionContext;
import tv.molotov.model.container.TileSection;

/**
 * Pairs a Tile with its TileSection and a view-type code, plus an optional NavItem anchor. Every
 * constructor ends in this(int), which fixes the final type. The type is passed in directly, taken
 * from Tiles.getViewType(section), or worked out by TilesKt.deduceItemViewType.
 */
public class TileWrapper implements ItemWrapper {

    protected final int type;
    protected TileSection section;
    protected NavItem anchor;

    protected Tile tile;

    /**
     * Leaves tile, section and anchor null, so getSectionContext returns null.
     */
    public TileWrapper(int type) {
        this.type = type;
    }

    public TileWrapper(int type, TileSection section) {
        this(type);
        this.tile = null;
        this.section = section;
    }

    public TileWrapper(TileSection section) {
        this(Tiles.getViewType(section), section);
    }

    public TileWrapper(int type, @Nullable Tile tile, TileSection section) {
        this(type);
        this.tile = tile;
        this.section = section;
    }

    /**
     * Reads section.context before delegating, so the section must not be null here.
     */
    public TileWrapper(Tile tile, TileSection section, AppInfos appInfos) {
        this(TilesKt.deduceItemViewType(section.context, tile, appInfos), tile, section);
    }

    /**
     * Returns this so the call can be chained onto a constructor.
     */
    public TileWrapper withAnchor(NavItem anchor) {
        this.anchor = anchor;
        return this;
    }

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public TileSection getSection() {
        return section;
    }

    @Override
    public boolean isHeader() {
        return type == 1;
    }

    @Nullable
    public NavItem getAnchor() {
        return anchor;
    }

    @Nullable
    public SectionContext getSectionContext() {
        return section == null ? null : section.context;
    }

    public Tile getTile() {
        return tile;
    }

    /**
     * Only the tile changes; type stays as it was computed at construction, even if the new tile
     * would deduce a different one.
     */
    public void setTile(Tile tile) {
        this.tile = tile;
    }

    public boolean isDefault() {
        return type == 0;
    }

    /**
     * Uses the same type codes as EpisodeWrapper: 0 for default, 1 for header and 12 for action.
     */
    public boolean isAction() {
        return type == 12;
    }
}
