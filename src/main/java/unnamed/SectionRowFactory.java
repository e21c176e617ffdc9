/*
 * Builds leanback rows from sections and keeps them current as push events and user actions
 * arrive. Each section goes through type resolution (instance checks, context flags, display type,
 * then the first item's entity type), presenter choice and row creation before it is added to a
 * rows adapter; tile sections are also wrapped and reordered column-major to fit the row's span.
 * Tile events, person actions and program actions later walk the same adapters, replacing,
 * removing or refreshing matching items and dropping section rows whose adapters become empty.
 * Group adapters are handled by descending into each SectionRow's adapter.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;

import java.util.ArrayList;
import java.util.List;

import tv.molotov.android.component.tv.row.ItemType;
import tv.molotov.android.utils.CollectionUtils;
import tv.molotov.model.TileWrapperTv;
import tv.molotov.model.business.Entity;
import tv.molotov.model.business.SectionsKt;
import tv.molotov.model.business.Tile;
import tv.molotov.model.business.VideoContent;
import tv.molotov.model.business.Videos;
import tv.molotov.model.container.Section;
import tv.molotov.model.container.SectionContext;
import tv.molotov.model.container.TileSection;
import tv.molotov.model.push.TileEvent;
import tv.molotov.model.response.PersonActionResponse;
import tv.molotov.model.response.ProgramActionResponse;
import tv.molotov.model.tracking.TrackPage;

/**
 * Utility that builds the appropriate rows for sections
 * and adds them to the main adapter.
 */
public class SectionRowFactory {

    /**
     * Tag passed to Logger.error when a tile update fails in updateTiles.
     */
    private static final String LOG_TAG = "eb";

    /**
     * Reorders the list in place so items fill a grid column by column instead of row by row, then
     * returns that same list. With 5 items and 2 columns, rows = ceil(5/2) = 3 and the new order
     * is indices 0, 3, 1, 4, 2: column 0 holds 0, 1, 2 and column 1 holds 3, 4.
     */
    private static <T> List<T> interleave(@NonNull List<T> section, final int columns) {
        if (section.isEmpty()) {
            return section;
        }

        // A span of one or less needs no reordering, so the list is returned untouched.
        if (columns < 2) {
            return section;
        }

        // Float size keeps the division from truncating before Math.ceil; 5 / 2 as ints would give
        // 2 rows and leave one item without a cell.
        final float sectionSize = (float) section.size();

        // find the minimal number of rows in order to display all the items
        final int rows = (int) Math.ceil(sectionSize / columns);

        List<T> items = new ArrayList<>();
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {

                // transform the linear index into column major (c*rows + r)
                final int idx = c * rows + r;
                // The last column may be short; indices past the end are skipped rather than
                // padded.
                if (idx < sectionSize) {
                    items.add(section.get(idx));
                }
            }
        }

        // replace original list
        section.clear();
        // Callers get the same list object back, now holding the reordered items.
        section.addAll(items);
        return section;
    }

    /**
     * Formats a target's page, section and behavior for log lines; null fields print as "null"
     * through string concatenation.
     */
    private static String describeTarget(TileEvent.Target target) {
        return "[page: '" + target.getPage() + "'" +
                ", section: '" + target.getSection() + "'" +
                ", behavior: '" + target.getBehavior() + "'" +
                "]";
    }

    /**
     * Appends by inserting at the current size, so the display check and row building stay in
     * insertSection.
     */
    public static void addSection(ArrayObjectAdapter mRowsAdapter, TileSection section, TrackPage page) {
        int count = mRowsAdapter.size();
        insertSection(mRowsAdapter, count, section, page);
    }

    /**
     * Builds a TileSectionRow for a tile section and inserts it at position; sections rejected by
     * SectionsKt.shouldDisplay are skipped without a log. The position goes straight to the
     * adapter, so it must lie between 0 and the adapter's size.
     */
    public static void insertSection(ArrayObjectAdapter mRowsAdapter, int position, TileSection section, TrackPage page) {
        if (!SectionsKt.shouldDisplay(section)) {
            return;
        }

        ItemType itemType = resolveSectionType(section);

        Presenter presenter = createPresenter(section, itemType);

        ArrayObjectAdapter sectionRowAdapter = new ArrayObjectAdapter(presenter);

        TileSectionRow row = new TileSectionRow(section, sectionRowAdapter, itemType);

        // The row's span sets the column count used to interleave the tiles, so the row has to
        // exist before its tiles are added.
        addTilesToAdapter(sectionRowAdapter, section, row.getSpan(), page);

        // The row is attached only after its adapter is filled, so the main adapter receives a
        // complete row.
        mRowsAdapter.add(position, row);
    }

    /**
     * Clears padding on the background view and puts a header row built from the section's first
     * tile at the top of the master adapter; a null section or a null or empty item list adds
     * nothing.
     */
    public static void addTileHeader(View background, ArrayObjectAdapter masterRowsAdapter, TileSection section) {
        if (background != null) {
            background.setPadding(0, 0, 0, 0);
        }

        if (section != null) {
            List<Tile> items = section.items;
            if (items != null && !items.isEmpty()) {
                TileHeader.TileRow row = new TileHeader.TileRow(items.get(0));
                row.setSpacing(20);
                masterRowsAdapter.add(0, row);
            }
        }
    }

    /**
     * Generic counterpart of insertSection for any Section type: the row fills itself through
     * bindSection instead of wrapping and interleaving tiles here, and a displayable section is
     * appended at the end.
     */
    public static <T> void addGenericSection(ArrayObjectAdapter mRowsAdapter, Section<T> section, TrackPage page) {
        if (!SectionsKt.shouldDisplay(section)) {
            return;
        }

        ItemType itemType = resolveSectionType(section);

        Presenter presenter = createPresenter(section, itemType);

        ArrayObjectAdapter sectionRowAdapter = new ArrayObjectAdapter(presenter);

        SectionRow<T> row = new SectionRow<>(section, sectionRowAdapter, itemType);

        row.bindSection(section, page);

        mRowsAdapter.add(row);
    }

    /**
     * Adds sections in list order; hidden ones are skipped inside addGenericSection, so fewer rows
     * than sections can result.
     */
    public static <T> void addSections(ArrayObjectAdapter mRowsAdapter, @NonNull List<? extends Section<T>> sections, TrackPage page) {
        for (Section<T> section : sections) {
            addGenericSection(mRowsAdapter, section, page);
        }
    }

    /**
     * Refreshes one item of a section row when it is an Entity that matches the person action.
     * Only PERSON rows are refreshed; any other row type is logged and left as is.
     */
    private static void updatePersonItem(SectionRow sectionRow, PersonActionResponse action, int index) {
        final ArrayObjectAdapter subAdapter = (ArrayObjectAdapter) sectionRow.getAdapter();
        ItemType type = sectionRow.getItemType();

        Object myObject = subAdapter.get(index);
        if (!(myObject instanceof Entity)) {
            return;
        }
        final Entity item = (Entity) myObject;
        if (!TilePushHub.matchesPerson(action, item)) {
            return;
        }
        switch (type) {
            case PERSON:
                subAdapter.notifyItemRangeChanged(index, 1);
                break;
            default:
                Logger.warn("Type isn't handle : %s", type);
        }

    }

    /**
     * Handles one item of a section row for a program action, acting only on VideoContent items
     * that match the program. In bookmark rows, items that are no longer recorded or scheduled are
     * removed; for PROGRAM rows that check runs only for action types 112, 111 and 101, and any
     * other action type just refreshes the item. SNAPSHOT rows never get a plain refresh here, and
     * other row types are left alone.
     */
    private static void updateProgramItem(SectionRow sectionRow, ProgramActionResponse action, int actionType, int index) {
        ArrayObjectAdapter subAdapter = (ArrayObjectAdapter) sectionRow.getAdapter();
        SectionContext context = sectionRow.getContext();
        ItemType type = sectionRow.getItemType();

        Object myObject = subAdapter.get(index);
        if (!(myObject instanceof VideoContent)) {
            return;
        }

        VideoContent item = (VideoContent) myObject;
        if (!TilePushHub.matchesProgram(action, item)) {
            return;
        }

        switch (type) {
            case PROGRAM: {
                switch (actionType) {
                    case 112:
                    case 111:
                    case 101:
                        Tile tile = (Tile) myObject;
                        if (context.isBookmark() && !UserDataStore.INSTANCE.isEpisodeRecordedOrScheduled(tile)) {
                            // Removing shifts later items down by one, which is why
                            // updateProgramSection visits indices from the end.
                            subAdapter.removeItems(index, 1);
                        }
                        break;
                    default:
                        subAdapter.notifyItemRangeChanged(index, 1);
                }
                break;
            }
            case SNAPSHOT: {
                if (context.isBookmark() && !UserDataStore.INSTANCE.isEpisodeRecordedOrScheduled(item)) {
                    subAdapter.removeItems(index, 1);
                }
                break;
            }
        }
    }

    /**
     * Wraps each tile of a displayable section with its section and page, keeping order; a hidden
     * section yields an empty list rather than null.
     */
    @NonNull
    public static List<TileWrapperTv> wrapTiles(TileSection section, TrackPage page) {
        List<TileWrapperTv> wrapped = new ArrayList<>();

        if (!SectionsKt.shouldDisplay(section)) {
            return wrapped;
        }

        for (Tile tile : section.items) {
            TileWrapperTv wrappedTileTv = new TileWrapperTv(tile, section, page);
            wrapped.add(wrappedTileTv);
        }
        return wrapped;
    }

    /**
     * Maps the section context's display type to an item type. Banner contexts win before the
     * display type is read. A null context, null display type or unknown value logs a warning and
     * returns null, so resolveSectionType can fall back to the entity type; e.g. "episode",
     * "snapshot" and "landscape" all map to SNAPSHOT.
     */
    @Nullable
    private static <T> ItemType resolveItemTypeFromDisplay(@NonNull Section<T> section) {
        SectionContext context = section.context;

        if (context == null) {
            Logger.warn("sectionContext is null for section slug '" + section.slug + "'");
            return null;
        }

        if (SectionsKt.isBanner(context)) {
            return ItemType.BANNER;
        }

        final String displayType = context.displayType;
        if (displayType == null) {
            Logger.warn("displayType is null for section slug '" + section.slug + "'");
            return null;
        }

        switch (displayType) {
            case "nfl_live_game":
                return ItemType.LIVE_GAME;
            case "sections_group_title":
                return ItemType.LARGE_HEADER;
            case "episode":
            case "snapshot":
            case "landscape":
                return ItemType.SNAPSHOT;
            case "poster":
                return ItemType.PROGRAM;
            case "circle":
                return ItemType.PERSON;
            case "live_channel":
                return ItemType.LIVE;
            case "card":
                return ItemType.NOTIFICATION;
            case "tag":
                return ItemType.TAG;
            case "selectable_tag":
                return ItemType.SELECTABLE_TAG;
            case "folder":
                return ItemType.FOLDER;
            case "logo":
                return ItemType.CHANNEL;
            case "banner_product":
                return ItemType.BANNER_PRODUCT;
            case "bookmarks-gauge":
                return ItemType.BOOKMARK_GAUGE;
            default:
                Logger.warn("Could not deduce from displayType: '" + displayType + "'");
                return null;
        }
    }

    /**
     * Maps an entity type string to an item type; unknown strings log and default to PROGRAM, so
     * the result is never null. A switch on a null String throws, which is why the caller checks
     * for null first.
     */
    private static ItemType resolveItemTypeFromEntity(@NonNull String entityType) {
        switch (entityType) {
            case "program":
            case "season":
                return ItemType.PROGRAM;
            case "episode":
                return ItemType.SNAPSHOT;
            case "person":
                return ItemType.PERSON;
            case "nfl_category":
                return ItemType.TAG;
            case "channel":
                return ItemType.CHANNEL;
            default:
                Logger.warn("Could not deduce from entityType " + entityType + " , returning PROGRAM by default");
                return ItemType.PROGRAM;
        }
    }

    /**
     * Picks the row's item type in priority order: a null section gives PROGRAM, an IconSection
     * gives ICON, a live channel context gives LIVE, then the display type decides, and last the
     * first item's entity type for tile sections. Every fallback ends at PROGRAM, so the result is
     * never null. For example, a tile section whose non-banner context has a null display type and
     * whose first tile has type "person" resolves to PERSON.
     */
    private static <T> ItemType resolveSectionType(@Nullable Section<T> sectionRow) {
        if (sectionRow == null) {
            Logger.warn("Could not deduce null section type, returning PROGRAM by default");
            return ItemType.PROGRAM;
        }

        if (sectionRow instanceof IconSection) {
            return ItemType.ICON;
        }

        SectionContext context = sectionRow.context;
        if (context != null) {
            if (context.isLive() && context.isChannel()) {
                return ItemType.LIVE;
            }
        }

        ItemType itemType = resolveItemTypeFromDisplay(sectionRow);
        if (itemType != null) {
            return itemType;
        }

        // The empty check guards the get(0) below.
        if (CollectionUtils.isEmpty(sectionRow.items)) {
            Logger.warn("Could not deduce empty section type, returning PROGRAM by default");
            return ItemType.PROGRAM;
        }

        if (sectionRow instanceof TileSection) {
            TileSection tileSection = (TileSection) sectionRow;
            String entityType = tileSection.items.get(0).getType();
            if (entityType != null) {
                return resolveItemTypeFromEntity(entityType);
            }
        }

        Logger.warn("Could not deduce the section type, returning PROGRAM by default");
        return ItemType.PROGRAM;
    }

    /**
     * Applies a tile action to the given adapter.
     *
     * @param mainAdapter adapter that we need to add or remove Tile
     * @param tile        Entity to update for adapter
     * @param tileAction  Action to perform : "update" / "remove" / "add"
     */
    private static void applyTileAction(ArrayObjectAdapter mainAdapter, Tile tile, String tileAction) {
        // Matches only TileWrapperTv entries, by channel through Videos.isSameChannel. "update"
        // replaces every match with a new wrapper that keeps the old section and page, "add"
        // inserts the tile itself at the top, and "remove" drops every match. Any other action
        // string does nothing.
        switch (tileAction) {
            case "update": {
                for (int i = 0; i < mainAdapter.size(); i++) {
                    Object item = mainAdapter.get(i);
                    if (!(item instanceof TileWrapperTv)) {
                        continue;
                    }
                    TileWrapperTv oldTileWrapper = (TileWrapperTv) item;
                    Tile oldTile = oldTileWrapper.getTile();
                    TileWrapperTv newTileWapper = new TileWrapperTv(tile, oldTileWrapper.getSection(), oldTileWrapper.getPage());
                    if (Videos.isSameChannel(oldTile, tile)) {
                        mainAdapter.replace(i, newTileWapper);
                    }
                }
                break;
            }
            case "add": {
                mainAdapter.add(0, tile);
                break;
            }
            case "remove": {
                for (int i = 0; i < mainAdapter.size(); i++) {
                    Object item = mainAdapter.get(i);
                    if (!(item instanceof TileWrapperTv)) {
                        continue;
                    }
                    TileWrapperTv tileWrapper = (TileWrapperTv) item;
                    Tile oldTile = tileWrapper.getTile();
                    if (Videos.isSameChannel(oldTile, tile)) {
                        mainAdapter.remove(tileWrapper);
                        // Stepping i back makes the entry that slid into slot i get checked too;
                        // the loop re-reads size() on each pass, so the bound shrinks with the
                        // removal.
                        i--;
                    }
                }
                break;
            }
        }
    }

    /**
     * Chooses the presenter for a row's items. An empty section with empty-state text gets a
     * TextItemPresenter whatever its type; otherwise the item type decides, with LIVE and SNAPSHOT
     * sharing TileTvPresenter, and any unlisted type falls back to ProgramPresenter after a
     * warning.
     */
    private static <T> Presenter createPresenter(Section<T> sectionRow, ItemType itemType) {
        if (CollectionUtils.isEmpty(sectionRow.items)) {
            if (SectionsKt.hasEmptyText(sectionRow)) {
                return new TextItemPresenter();
            }
        }

        switch (itemType) {
            case ICON:
                return new ItemPresenter();
            case CHANNEL:
                return new ChannelPresenter();
            case PROGRAM:
                return new ProgramPresenter();
            case LIVE:
                return new TileTvPresenter();
            case LIVE_GAME:
                return new CardPresenter();
            case BANNER:
                return new TileViewPresenter();
            case SNAPSHOT:
                return new TileTvPresenter();
            case PERSON:
                return new PersonPresenter();
            case FOLDER:
                return new FolderPresenter();
            case EMPTY_TEXT:
                return new TextItemPresenter();
            case SELECTABLE_TAG:
                return new TileWrapperPresenter();
            case NOTIFICATION:
                return new NotificationPresenter();
            case TAG:
                return new TagPresenter();
            case BANNER_PRODUCT:
                return new TilePresenter();
            case LARGE_HEADER:
                return new LargeHeaderPresenter();
            default:
                Logger.warn("No explicit Presenter for type: %s", itemType);
                return new ProgramPresenter();
        }
    }

    /**
     * Applies one event target to the adapter. Targets aimed at another page, or with no behavior,
     * are logged and skipped. For a SectionGroupAdapter the action runs only in the first
     * SectionRow whose id equals the target section, and nothing changes if none matches; any
     * other adapter takes the action directly.
     */
    private static void handleTarget2(ArrayObjectAdapter adapter, TileEvent.Target target, Tile tile, String pageSlug) {
        final String targetStr = describeTarget(target);
        if (!TilePushHub.matchesPage(pageSlug, target)) {
            Logger.debug("handleTarget() - Page not targeted - pageSlug: '" + pageSlug + "', target: " + targetStr);
            return;
        }
        String tileAction = target.getBehavior();
        // #behavior is compulsory
        if (tileAction == null) {
            Logger.warn("handleTarget() - No behavior defined - pageSlug: '" + pageSlug + "', target: " + targetStr);
            return;
        }

        Logger.info("handleTarget() - pageSlug: '" + pageSlug + "', target: " + targetStr);

        // For a group of sections, the action applies inside the targeted section only
        if (adapter instanceof SectionGroupAdapter) {

            final int count = adapter.size();
            // Every entry of a group adapter is expected to be a SectionRow; another type fails
            // the cast, and updateTiles catches and logs that.
            for (int i = 0; i < count; i++) {

                // Get section
                SectionRow section = (SectionRow) adapter.get(i);

                // Check section
                final String sectionIdTarget = target.getSection();
                final String sectionIdCurrent = section.getSectionId();
                // The current id is the receiver, so a row with a null section id throws here,
                // while a null target section just never matches.
                if (!sectionIdCurrent.equals(sectionIdTarget)) {
                    continue;
                }

                // Apply action
                ArrayObjectAdapter subAdapter = (ArrayObjectAdapter) section.getAdapter();
                applyTileAction(subAdapter, tile, tileAction);
                // Stops after the first matching section, so a second row with the same id is left
                // unchanged.
                break;
            }
        } else {
            applyTileAction(adapter, tile, tileAction);
        }
    }

    /**
     * Runs the tile actions of an event on the adapter.
     *
     * @param adapter  adapter that we need to add or remove Tile
     * @param tileEvent Event with Entity to update for adapter
     */
    public static void updateTiles(@Nullable ArrayObjectAdapter adapter, TileEvent tileEvent, String pageSlug) {
        // Handles the event's targets in order. Any exception, including one from a null targets
        // array, is logged under LOG_TAG and ends the loop, so later targets of the same event are
        // not applied.
        try {
            final TileEvent.Target[] targets = tileEvent.getTargets();
            for (TileEvent.Target target : targets) {
                handleTarget2(adapter, target, tileEvent.getTile(), pageSlug);
            }
        } catch (Exception e) {
            Logger.error(e, LOG_TAG, "Error while updating the live section tiles");
        }
    }

    /**
     * Refreshes one item. A group adapter recurses into every section row; a DetailsOverviewRow
     * refreshes the whole adapter whether or not it is found; otherwise only the item's own slot
     * is refreshed, and an item not in the adapter (index -1) is ignored.
     */
    public static void notifyItemChanged(ArrayObjectAdapter adapter, Object itemToNotify) {
        if (adapter instanceof SectionGroupAdapter) {
            notifyNested((SectionGroupAdapter) adapter, itemToNotify);
        } else {
            final int index = adapter.indexOf(itemToNotify);
            if (itemToNotify instanceof DetailsOverviewRow) {
                notifyAllChanged(adapter);
            } else if (index > -1) {
                adapter.notifyArrayItemRangeChanged(index, 1);
            }
        }
    }

    /**
     * Refreshes each entry: ListRow entries refresh each of their inner items instead of the row
     * itself, TileHeader rows are skipped, and any other entry is refreshed in place. A null
     * adapter is a no-op.
     */
    public static void notifyAllChanged(@Nullable ObjectAdapter adapter) {
        if (adapter == null) {
            return;
        }
        int size = adapter.size();
        for (int i = 0; i < size; i++) {
            Object item = adapter.get(i);
            if (item instanceof ListRow) {
                notifyRow((ListRow) item);
            } else if (item instanceof TileHeader.TileRow) {
                // tile header rows are not refreshed (detail rows: DetailRowPresenter, listed, makes none here)
            } else {
                adapter.notifyItemRangeChanged(i, 1);
            }
        }
    }

    /**
     * Refreshes each item of the row's adapter, one slot at a time.
     */
    private static void notifyRow(ListRow item) {
        ObjectAdapter adapter = item.getAdapter();
        int itemCount = adapter.size();
        for (int idx = 0; idx < itemCount; idx++) {
            adapter.notifyItemRangeChanged(idx, 1);
        }
    }

    private static void notifyNested(SectionGroupAdapter carouselMainAdapter, Object itemToNotify) {
        // Browse all section rows of the group
        for (int i = 0; i < carouselMainAdapter.size(); i++) {
            // Every entry of the group is cast to SectionRow and its adapter to
            // ArrayObjectAdapter.
            SectionRow sectionRow = (SectionRow) carouselMainAdapter.get(i);

            // Notify the item in each row
            ArrayObjectAdapter row = (ArrayObjectAdapter) sectionRow.getAdapter();
            // Each row's adapter goes back through notifyItemChanged, so a row adapter that is
            // itself a group is handled recursively.
            notifyItemChanged(row, itemToNotify);
        }
    }

    /**
     * Refreshes the items of a section row that match the person.
     *
     * @param sectionRow row whose items are checked
     * @param action     which contain the Person ID to search for
     */
    private static void updatePersonSection(SectionRow sectionRow, PersonActionResponse action) {
        // The count is read once; updatePersonItem only refreshes and never removes, so the
        // indices stay valid.
        final ArrayObjectAdapter subAdapter = (ArrayObjectAdapter) sectionRow.getAdapter();
        int count = subAdapter.size();
        for (int i = 0; i < count; i++) {
            updatePersonItem(sectionRow, action, i);
        }
    }

    /**
     * Refreshes slot i of the main adapter only when the tile matches the person; i must be the
     * tile's current index.
     */
    private static void updatePersonTile(ArrayObjectAdapter mainAdapter, Tile item, PersonActionResponse action, int i) {
        if (!TilePushHub.matchesPerson(action, item)) {
            return;
        }
        mainAdapter.notifyArrayItemRangeChanged(i, 1);
    }

    /**
     * Updates the rows and tiles affected by a person action;
     * section rows left empty are removed.
     *
     * @param mainAdapter Containing all row which represent the Rail
     * @param action      which contain the Person ID to search for
     */
    public static void updatePersonActions(ArrayObjectAdapter mainAdapter, PersonActionResponse action) {
        int size = mainAdapter.size();
        for (int i = 0; i < size; i++) {
            Object item = mainAdapter.get(i);
            if (item instanceof SectionRow) {
                SectionRow sectionRow = (SectionRow) item;
                updatePersonSection(sectionRow, action);
                // Stepping i and size back after a removal keeps the row that shifted into slot i
                // from being skipped and stops the loop from reading past the new end.
                if (sectionRow.getAdapter().size() == 0) {
                    mainAdapter.remove(sectionRow);
                    i--;
                    size--;
                }
            } else if (item instanceof Tile) {
                updatePersonTile(mainAdapter, (Tile) item, action, i);
            } else if (item instanceof DetailsOverviewRow) {
                mainAdapter.notifyArrayItemRangeChanged(i, 1);
            } else {
                Logger.warn("Item type isn't handle : " + item);
            }
        }
    }

    /**
     * Updates or removes the items of a section row that match the program.
     *
     * @param sectionRow row whose items are checked
     * @param action     which contain the ProgramId to search for
     * @param actionType contain info to update the correct tile
     */
    private static void updateProgramSection(SectionRow sectionRow, ProgramActionResponse action, int actionType) {
        // Indices run from last to first, e.g. 2, 1, 0 for three items, so removing item 2 leaves
        // 0 and 1 still pointing at unvisited items.
        ArrayObjectAdapter subAdapter = (ArrayObjectAdapter) sectionRow.getAdapter();
        int count = subAdapter.size();
        // backwards, as items may be removed while iterating
        for (int i = count - 1; i >= 0; i--) {
            updateProgramItem(sectionRow, action, actionType, i);
        }
    }

    /**
     * Refreshes slot i only when the tile matches the program; tiles held directly by the main
     * adapter are never removed here.
     */
    private static void updateProgramTile(ArrayObjectAdapter mainAdapter, Tile item, ProgramActionResponse action, int i) {
        if (!TilePushHub.matchesProgram(action, item)) {
            return;
        }
        mainAdapter.notifyItemRangeChanged(i, 1);
    }

    /**
     * Updates the rows and tiles affected by a program action;
     * section rows left empty are removed.
     *
     * @param mainAdapter rails adapter
     * @param action      which contain the ProgramId to search for
     * @param actionType  contain info to update the correct tile
     */
    public static void updateProgramActions(ArrayObjectAdapter mainAdapter, ProgramActionResponse action, int actionType) {
        int size = mainAdapter.size();
        for (int i = 0; i < size; i++) {
            Object item = mainAdapter.get(i);
            if (item instanceof SectionRow) {
                SectionRow sectionRow = (SectionRow) item;
                updateProgramSection(sectionRow, action, actionType);
                // Rows emptied by bookmark removals in updateProgramSection are dropped; i and
                // size step back so the row now in slot i is still visited.
                if (sectionRow.getAdapter().size() == 0) {
                    mainAdapter.remove(sectionRow);
                    i--;
                    size--;
                }
            } else if (item instanceof Tile) {
                updateProgramTile(mainAdapter, (Tile) item, action, i);
            } else {
                // Unlike person actions, DetailsOverviewRow entries get no refresh here and end up
                // in this warning.
                Logger.warn("Item type isn't handle : " + item);
            }
        }
    }

    /**
     * Wraps the section's tiles, reorders them column-major for the given span and appends them
     * after whatever the adapter already holds. With span 3 and tiles A to G, rows = 3 and the
     * adapter receives A, D, G, B, E, C, F.
     */
    private static void addTilesToAdapter(ArrayObjectAdapter sectionRowAdapter, TileSection section, int span, TrackPage page) {
        // 1 - Create TileWrapper (here with section)
        List<TileWrapperTv> wrappedTiles = wrapTiles(section, page);

        // 2 - Interleave items of the original list bases on the number of items per line
        List<TileWrapperTv> interleavedTiles = interleave(wrappedTiles, span);

        // add all given items to the adapter
        sectionRowAdapter.addAll(sectionRowAdapter.size(), interleavedTiles);
    }
}
