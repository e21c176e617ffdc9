package unnamed

import android.content.SharedPreferences
import tv.molotov.android.myPrograms.favorites.data.datasource.FavoritesTooltipDataSource

/**
 * Keeps the favourites tooltip's "seen once" flag in the app's shared preferences.
 */
class TooltipDataSourceImpl(private val preferences: SharedPreferences) : FavoritesTooltipDataSource {

    override fun hasSeenTooltipOnce(): Boolean = preferences.getBoolean(KEY_SEEN, false)

    override fun setHasSeenTooltipOnce() {
        preferences.edit().putBoolean(KEY_SEEN, true).apply()
    }

    private companion object {
        const val KEY_SEEN = "favorites_tooltip_seen_once"
    }
}
