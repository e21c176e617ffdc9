/*
 * Reads and writes the session timing, the signed-in user as serialized text and two bookmark hint
 * flags, all in one private preferences file. Each call reopens that file through prefs, so the
 * object itself holds no state, and every write goes through apply.
 */
package tv.molotov.android.data

import android.content.Context
import android.content.SharedPreferences
import tv.molotov.utils.Serializer

/**
 * What the app keeps about the user's session and hints between launches.
 */
object UserPreferences {

    private const val FILE_NAME = "user_preferences"
    private const val KEY_SESSION_START = "session_start"
    private const val KEY_SESSION_DURATION = "session_duration"
    private const val KEY_CURRENT_USER = "current_user"
    private const val KEY_BOOKMARK_TOOLTIP_SHOWN = "bookmark_tooltip_shown"
    private const val KEY_BOOKMARKS_UPDATED = "bookmarks_updated"

    /**
     * MODE_PRIVATE limits the file to this app, and Android caches it after the first open, so
     * calling this on every access is cheap.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /** Start of the current session in milliseconds, 0 when none was recorded. */
    @JvmStatic
    fun getSessionStart(context: Context): Long = prefs(context).getLong(KEY_SESSION_START, 0L)

    @JvmStatic
    fun setSessionDuration(context: Context, durationMillis: Long) =
        prefs(context).edit().putLong(KEY_SESSION_DURATION, durationMillis).apply()

    /** Keeps the user as JSON; null removes it. */
    @JvmStatic
    fun saveCurrentUser(context: Context, user: Any?) {
        val editor = prefs(context).edit()
        // One editor carries either the removal or the new JSON, so a null user leaves no stale
        // entry behind.
        if (user == null) editor.remove(KEY_CURRENT_USER) else editor.putString(KEY_CURRENT_USER, Serializer.serialize(user))
        editor.apply()
    }

    @JvmStatic
    fun setBookmarkTooltipShown(context: Context, shown: Boolean) =
        prefs(context).edit().putBoolean(KEY_BOOKMARK_TOOLTIP_SHOWN, shown).apply()

    @JvmStatic
    fun setBookmarksUpdated(context: Context, updated: Boolean) =
        prefs(context).edit().putBoolean(KEY_BOOKMARKS_UPDATED, updated).apply()
}
