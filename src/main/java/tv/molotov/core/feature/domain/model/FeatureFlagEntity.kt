package tv.molotov.core.feature.domain.model

/**
 * key is the name DBFeatureDataSource looks up; isReleased is false unless given.
 */
public enum class FeatureFlagEntity(
    public val key: String,
    public val description: String,
    public val defaultValue: Boolean,
    public val isReleased: Boolean = false,
) {
    EXPLORE_TAB("explore_tab", "Explore Tab", false),
    PLAYER_DEBUG_LAYOUT("player_debug_layout", "Show Player debug layout", false),
    MY_CHANNEL("my_channel", "My Channel", false),
    NEW_SEARCH("new_search", "New Search", false),
}
