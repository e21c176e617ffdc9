package unnamed;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import tv.molotov.android.component.tv.row.ItemType;
import tv.molotov.model.container.Section;
import tv.molotov.model.container.SectionContext;
import tv.molotov.model.container.TileSection;
import tv.molotov.model.tracking.TrackPage;

/**
 * A row of a TV page: a section shown as a leanback list row (its title as the header), with the
 * item type that its presenter was picked for.
 */
public class SectionRow<T> extends ListRow {
    private final Section<T> section;
    private final ItemType itemType;

    public SectionRow(Section<T> section, ObjectAdapter adapter, ItemType itemType) {
        super(new HeaderItem(section.title), adapter);
        this.section = section;
        this.itemType = itemType;
    }

    public Section<T> getSection() {
        return section;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public SectionContext getContext() {
        return section.context;
    }

    /** The section's slug, which the pushed tile events name as their target section. */
    public String getSectionId() {
        return section.slug;
    }

    /**
     * Puts the section's items in the row's adapter: a section of tiles as the page's tile
     * wrappers (as SectionRowFactory wraps them), any other section's items as they are.
     */
    public void bindSection(Section<T> section, TrackPage page) {
        final ArrayObjectAdapter adapter = (ArrayObjectAdapter) getAdapter();
        if (section instanceof TileSection) {
            adapter.addAll(adapter.size(), SectionRowFactory.wrapTiles((TileSection) section, page));
        } else if (section.items != null) {
            adapter.addAll(adapter.size(), section.items);
        }
    }
}
