/*
 * Stores strings in SharedPreferences under keys derived from their hash code; add returns the key
 * for later get.
 */
package unnamed

import android.content.SharedPreferences
import tv.molotov.androidcore.cache.AppCache

class SharedPreferencesAppCache(
    sharedPrefs: SharedPreferences
) : AppCache {

    private val preferences: SharedPreferences = sharedPrefs
    override fun add(value: String): String {
        // Equal strings always give the same key, e.g. "a" hashes to 97 and is stored under "97".
        val cacheKey = value.hashCode().toString()
        preferences.edit().putString(cacheKey, value).apply()
        return cacheKey
    }

    override fun get(key: String): String? {
        return key?.let { preferences.getString(it, null) }
    }

    override fun clear() {
        preferences.edit().clear().apply()
    }
}
