package tv.molotov.android.data

import android.content.Context
import android.content.SharedPreferences

/**
 * Flags that the app keeps about what the user has seen, in the app's own preferences file.
 */
object DataPrefs {

    /** Read access to the preferences file by key. */
    @JvmField
    val prefs = Prefs("data_prefs")

    private const val KEY_BOOKMARKS_TAB_SEEN = "bookmarks_tab_seen"
    private const val KEY_ADD_PEOPLE_LAUNCHED = "add_people_launched"

    @JvmStatic
    fun setBookmarksTabSeen(context: Context, seen: Boolean) =
        prefs.of(context).edit().putBoolean(KEY_BOOKMARKS_TAB_SEEN, seen).apply()

    @JvmStatic
    fun isFirstAddPeopleLaunch(context: Context): Boolean =
        !prefs.of(context).getBoolean(KEY_ADD_PEOPLE_LAUNCHED, false)

    @JvmStatic
    fun setAddPeopleLaunched(context: Context) =
        prefs.of(context).edit().putBoolean(KEY_ADD_PEOPLE_LAUNCHED, true).apply()

    class Prefs(private val fileName: String) {
        fun of(context: Context): SharedPreferences =
            context.getSharedPreferences(fileName, Context.MODE_PRIVATE)

        fun getString(context: Context, key: String): String? = of(context).getString(key, null)
    }
}
