package tv.molotov.android.utils;

/**
 * Shared string constants: tag strings for the home, live TV, bookmarks and categories sections,
 * and transition name strings for poster and person views. Code on both sides matches views by
 * these exact values. NO_POS, which is -1, marks the absence of a list position.
 */
public class Constant {

    public static final String TAG_HOME = "tag_home";
    public static final String TAG_LIVE_TV = "tag_live_tv";
    public static final String TAG_BOOKMARK = "tag_bookmarks";
    public static final String TAG_CATEGORIES = "tag_categories";

    public static final String TN_POSTER = "transition_poster";

    public static final String TN_PERSON_IV = "transition_person";
    public static final String TN_PERSON_IND = "transition_person_ind";
    public static final String TN_PERSON_HOLDER = "transition_person_holder";

    // --------------------------------------------------------
    // Constants
    // --------------------------------------------------------

    public static final int NO_POS = -1;
}
