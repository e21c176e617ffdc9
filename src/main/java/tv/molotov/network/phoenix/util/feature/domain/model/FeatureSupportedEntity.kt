/*
 * Enumerates feature flags, each with a key, a display description, a JSON name, a default enabled
 * state and a released flag that defaults to false. The key and jsonString differ for several
 * entries, so any lookup must match against the right one.
 */
package tv.molotov.network.phoenix.util.feature.domain.model

/**
 * List of feature supported by the framework.
 * Note that the default value informs if the [FeatureSupportedEntity] is supported by default.
 */
enum class FeatureSupportedEntity(val key: String, val description: String, val jsonString: String, val defaultValue: Boolean, val isReleased: Boolean = false) {

    /**
     * Constructor arguments run key, description, jsonString, defaultValue, isReleased; entries
     * that pass only four arguments are unreleased.
     */
    MODALE_D0_APP_START("appstart-d0-full-image", "App start new D0", "appstart-d0-full-image", true, true),
    /**
     * FORCE_CMP and USE_NEW_BOOKMARKS_TV are the only entries that are both off by default and
     * unreleased.
     */
    FORCE_CMP("force_cmp", "Force CMP", "force_cmp", false),
    USE_ARMAGEDDON("use_armageddon","Use Armageddon", "armageddon", true, true),
    USE_AMAZON_IAP("use_amazon_iap","Use Amazon IAP", "use_amazon_iap", true, true),
    USE_GOOGLE_PLAY_IAP("use_google_play_iap", "Use Google Play IAP", "use_google_play_iap", true, true),
    /**
     * Unlike the other released entries, this one defaults to off.
     */
    USE_FAVORITES("use_favorites", "Use favorites", "user_favorite", false, true),
    USE_NEW_BOOKMARKS_TV("use_new_bookmarks_tv", "Use new bookmarks on tv", "user_bookmarks_tv", false),
    USE_NEW_PARENTAL_CONTROL("use_new_parental_control", "Use new parental control V3", "parental_control_v3", true),
    USE_EMPTY_VIEW_V2("use_empty_view_v2", "Use empty view V2", "emptyview_v2", true),
    USE_PAYMENT_SELECTOR("use_payment_selector","Use payment selector", "before_pay_periodicity_selection", true, true),
    PLAUER_MIDROLLS("use_player_midrolls", "Use player midrolls", "player_midrolls", true),
    COOKIE_WALL("use_cookie_wall", "Use Cookie Wall", "cookie_wall", true, true),
    PAYWALL_FULL_IMAGE("use_paywall_full_image", "Use PayWall full image", "paywall_full_image", true, true),
    PLAYER_LOCKED_CHANNELS("use_player_locked_channels", "Use Player locked channels", "player_locked_channels", true, true),
    REVERSE_EPG("use_reverse_epg", "Use Reverse EPG", "reverse_epg", true, true);
}
