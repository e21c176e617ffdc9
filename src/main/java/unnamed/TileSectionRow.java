package unnamed;

import androidx.leanback.widget.ObjectAdapter;

import tv.molotov.android.component.tv.row.ItemType;
import tv.molotov.model.business.Tile;
import tv.molotov.model.container.TileSection;

/**
 * A row of tiles, filled by SectionRowFactory (wrapped tiles, in the row's column order).
 */
public class TileSectionRow extends SectionRow<Tile> {

    public TileSectionRow(TileSection section, ObjectAdapter adapter, ItemType itemType) {
        super(section, adapter, itemType);
    }

    /**
     * How many lines the row shows its tiles on; a section row shows them on one line.
     */
    public int getSpan() {
        return 1;
    }
}
