/*
 * Lists the boolean feature flags. key is the name used for lookups in the local store,
 * description is readable text, and defaultValue is the fallback value.
 */
package tv.molotov.core.feature.domain.model

/**
 * isReleased defaults to false, and no entry below overrides it, so every flag here has isReleased
 * set to false; every defaultValue is false too.
 */
public enum class FeatureFlagEntity(
    public val key: String,
    public val description: String,
    public val defaultValue: Boolean,
    public val isReleased: Boolean = false,
) {
    /**
     * Each key is unique here. Adding an entry that reuses a key would make two flags read and
     * write the same stored row.
     */
    EXPLORE_TAB("explore_tab", "Explore Tab", false),
    PLAYER_DEBUG_LAYOUT("player_debug_layout", "Show Player debug layout", false),
    MY_CHANNEL("my_channel", "My Channel", false),
    NEW_SEARCH("new_search", "New Search", false),
    NEW_CHANNEL_DETAILS("new_channel_details", "New Channel Details", false),
    NEW_DEVICES_SCREEN("new_devices_screen", "New Devices Screen", false),
    NEW_DOWNLOAD_SETTINGS("new_download_settings", "New Download Settings", false),
    NEW_NOTIFICATIONS("new_notifications", "New Notifications", false),
    NEW_PARENTAL_CONTROL("new_parental_control", "New Parental Control", false),
    NEW_PERSON("new_person", "New Person", false),
    NEW_PLAYER("new_player", "New Player", false),
    NEW_PROGRAM_DETAILS("new_program_details", "New Program Details", false),
    NEW_SETTINGS_VIDEO_QUALITY_SCREEN("new_settings_video_quality_screen", "New Video Quality Settings", false),
    NEW_HOME_ON_TV("new_home_on_tv", "New Home on TV", false),
    NEW_STORE_ON_TV("new_store_on_tv", "New Store on TV", false),
}
