package unnamed;

import androidx.leanback.widget.Row;

import tv.molotov.model.business.Tile;

/**
 * The header of a TV page that a tile describes (a channel's page): the row above the section rows.
 */
public final class TileHeader {

    private TileHeader() {
    }

    /**
     * The header row: its tile, and the space left under it.
     */
    public static class TileRow extends Row {
        private final Tile tile;
        private int spacing;

        public TileRow(Tile tile) {
            this.tile = tile;
        }

        public Tile getTile() {
            return tile;
        }

        public int getSpacing() {
            return spacing;
        }

        public void setSpacing(int spacing) {
            this.spacing = spacing;
        }
    }
}
