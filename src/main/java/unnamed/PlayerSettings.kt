/*
 * A player-side settings contract with one setter per preference. The autoplay-default and
 * favourites checks delegate to the shared settingsStore.
 */
package unnamed

interface UserSettings {
    val settingsStore: SettingsStore
    val isLive: Boolean
    val isMuted: Boolean

    fun setQuality(quality: VideoQuality)
    fun setMuted(isMuted: Boolean)
    fun setFullscreen(isFullscreen: Boolean)
    fun setBlockedItems(items: Set<BlockedItem>)
    fun setSubtitlesEnabled(enabled: Boolean)
    fun setLayout(layout: ScreenLayout)
    fun setNotificationsEnabled(enabled: Boolean)
    fun setDarkMode(enabled: Boolean)
    fun setLanguage(language: AppLanguage)
    fun setParentalLockEnabled(enabled: Boolean)
    fun setAutoplayEnabled(enabled: Boolean)

    var favourites: Set<FqName>

    /**
     * These default bodies read from settingsStore, so an implementer only has to provide the
     * store to answer these two queries.
     */
    fun isAutoplayDefault(): Boolean = settingsStore.isAutoplayDefault()
    fun hasFavourites(): Boolean = settingsStore.hasFavourites()
}
