/*
 * Holds a visible-item cap and a fixed, ordered list of feature key strings.
 */
package unnamed

val MAX_VISIBLE_ITEMS = 8

internal val FEATURE_KEYS = listOf(
    "download_to_go",
    "parental_control_v2",
    "paywall",
    "channel_separator",
    "empty_view_v2",
    "user_channel",
    "card_new_buttons",
    "new-post-registration",
)
