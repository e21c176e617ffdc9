/*
 * Defines the string keys that activities and fragments use to put and read values in Intent
 * extras and Bundles, so that both sides of a navigation use the same spelling for each key.
 */
package tv.molotov.android.utils;

/**
 * Collection of keys used on Activity navigation and Bundle exchange.
 *
 */
public class IntentKey {

    public static final String ACTION = "action";
    public static final String INTERNAL_CODE = "internal_code";

    public static final String TITLE = "title";
    public static final String MESSAGE = "message";
    public static final String TILE = "tile";
    public static final String TILE_EVENT = "tile_event";
    public static final String CATEGORY_ID = "category_id";

    public static final String URL_SUFFIX = "url_suffix";

    public static final String CONTENT_ID = "content_id";
    public static final String CONTENT_TYPE = "content_type";

    public static final String CHANNEL_ID = "channel_id";
    public static final String PROGRAM_ID = "program_id";
    public static final String OFFER_ID = "offer_id";
    /**
     * Lookups match the string value, not the constant name. This value is "bookmarks", and
     * FRAGMENT and OVERLAY also differ from their names. Renaming a constant is harmless, but
     * changing a value splits readers from writers unless every use changes with it.
     */
    public static final String OFFER_BOOKMARKS = "bookmarks";

    public static final String TRACK_FILTERS = "track_filters";

    public static final String FRAGMENT = "fragment_name";
    public static final String SEARCH_MODE = "search_mode";
    public static final String SHOW_TOOLBAR = "show_toolbar";

    public static final String PROFILE = "profile";
    public static final String EPISODE = "episode";
    public static final String EPISODE_ID = "episode_id";
    public static final String OVERLAY = "player_overlay";

    public static final String PIN_CODE = "pin_code";
    public static final String SCREEN_LIMITER = "screen_limiter";

    public static final String PROGRAM_ACTION_RESPONSE = "program_action_response";

    public static final String SELECTED_ID = "selected_id";

}
