/*
 * Lays out bookmark tile sections as one flat RecyclerView list. addSection appends, for each
 * displayable section, a header TileItem and then one tile-type TileItem per tile, records the
 * section's first and last rows in sectionRanges, and notifies the inserted range. getItemViewType
 * and getItemCount read the same items list, so each entry is one row. Tile rows are bound here
 * with a click handler that either opens the tile or, while an action mode is set, toggles
 * selection and keeps count of selected rows; other rows are bound by SectionAdapter.
 */
package tv.molotov.android.mobile.component.adapter.tile;

import android.content.Context;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import tv.molotov.android.mobile.component.adapter.content.TileViewHolder2;
import tv.molotov.android.mobile.component.adapter.TileItem;
import tv.molotov.android.ui.template.item.NavItem;
import tv.molotov.android.navigation.item.NavItemFactory;
import tv.molotov.android.section.Section;
import tv.molotov.android.utils.SectionUtils;
import tv.molotov.model.business.SectionsKt;
import tv.molotov.model.business.Tile;
import tv.molotov.model.container.TileSection;
import tv.molotov.model.response.ProgramActionResponse;

import unnamed.SectionRange;

public class BookmarkAdapter extends SectionAdapter {

    public static final String TAG = BookmarkAdapter.class.getSimpleName();

    @Override
    public int getSectionPositionForSlug(String slug) {
        // Shifts the parent's position one row later, so a parent result of 4 becomes 5.
        int position = super.getSectionPositionForSlug(slug);
        return position + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Section section = items.get(i);
        // 103: tile item type
        if (section.getItemType() == 103 && section instanceof TileItem) {
            // The cast of viewHolder relies on the holder created for item type 103 being a
            // TileViewHolder2.
            TileItem tileItem = (TileItem) section;
            TileViewHolder2 holder = (TileViewHolder2) viewHolder;
            bindTile(holder, tileItem);
            tileItem.bindHolder(holder);
        } else {
            super.onBindViewHolder(viewHolder, i);
        }
    }

    private void bindTile(final TileViewHolder2 holder, final TileItem item) {
        final Tile tile = item.getTile();
        holder.bind(tile, item.getNavItem(), new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With no action mode, the holder's own listener for the tile handles the click;
                // otherwise the click only toggles this row's selection.
                if (actionMode == null) {
                    holder.getClickListener(tile).onClick(view);
                } else {
                    item.setSelected(!item.isSelected());
                    if (item.isSelected()) {
                        selectedCount++;
                    } else {
                        // Deselecting the last selected row ends the action mode: with two rows
                        // selected, two deselecting clicks bring selectedCount from 2 to 0 and
                        // finish it.
                        selectedCount--;
                        if (selectedCount == 0) {
                            actionMode.finish();
                        }
                    }
                }
            }
        });
        holder.setLongClickListener(longClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private View.OnLongClickListener longClickListener;
    private ActionMode actionMode;
    private Section section;
    private int selectedCount;

    @Override
    public void addSection(Context context, TileSection tileSection, NavItemFactory factory) {
        if (!SectionsKt.shouldDisplay(tileSection)) {
            return;
        }

        // The size before insertion is this section's first index, so with 10 existing items the
        // header row lands at 10.
        int sectionSize = items.size();
        NavItem headerNavItem = null;
        if (SectionsKt.hasHeader(tileSection)) {
            headerNavItem = factory.create(tileSection);
            navItems.add(headerNavItem);
        }
        SectionRange range = new SectionRange(tileSection, sectionSize, items);
        // The header row is added even when the section has no header, with a null nav item; only
        // navItems depends on hasHeader.
        items.add(new TileItem(tileSection, headerNavItem));

        List<Tile> tiles = tileSection.items;
        // An empty section contributes only its header row.
        if (!SectionUtils.isEmpty(tileSection)) {
            for (Tile tile : tiles) {
                Section section = new TileItem(103, tileSection, tile, headerNavItem);
                items.add(section);
            }
        }

        int newSize = items.size();
        // The count is the number of rows just added: with 10 rows before, a header plus 3 tiles
        // gives newSize 14, so 4 rows are inserted and the range ends at 13.
        notifyItemRangeInserted(range.getStart(), newSize - sectionSize);
        range.setEnd(newSize - 1);
        sectionRanges.add(range);
    }

    public interface SectionRemovedCallback {
        void sectionRemoved(Section position);
    }

    @Override
    public void onProgramActionResponse(ProgramActionResponse pr, int sectionItemPosition) {
        super.onProgramActionResponse(pr, sectionItemPosition);
        // Refreshes the row of the section field only when that object is present in items.
        int index = items.indexOf(section);
        if (index != -1) {
            notifyItemChanged(index);
        }
    }

    protected BookmarkAdapter() {
        super(0, null, null);
    }
}
