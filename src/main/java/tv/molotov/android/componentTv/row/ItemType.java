package tv.molotov.android.componentTv.row;

/**
 * Different item types used throughout the TV app.
 */
public enum ItemType {

    /**
     * Declaration order fixes each constant's ordinal, so reordering changes ordinal() values.
     */
    LARGE_HEADER,
    EMPTY_TEXT,
    BANNER,
    LIVE,
    PROGRAM,
    LIVE_GAME,
    SNAPSHOT,
    PERSON,
    ICON,
    CHANNEL,
    TAG,
    SELECTABLE_TAG,
    BOOKMARK_GAUGE
}
