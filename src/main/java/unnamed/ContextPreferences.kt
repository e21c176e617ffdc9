/*
 * Typed read and write helpers over the app's default SharedPreferences, resolved from
 * applicationContext so any Context reaches the same store. Each getter returns the caller's
 * default when the read throws and deletes the key, so a value stored with another type or
 * unparsable JSON is dropped rather than failing again on the next read.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

fun Context.getStringPreference(key: String, default: String? = null): String? {
    return try {
        getDefaultPreferences()?.getString(key, default) ?: default
    } catch (e: Exception) {
        removePreference(key)
        default
    }
}

fun Context.getBooleanPreference(key: String, default: Boolean = false): Boolean {
    return try {
        getDefaultPreferences()?.getBoolean(key, default) ?: default
    } catch (e: Exception) {
        removePreference(key)
        default
    }
}

fun Context.getIntPreference(key: String, default: Int = Int.MIN_VALUE): Int {
    return try {
        getDefaultPreferences()?.getInt(key, default) ?: default
    } catch (e: Exception) {
        removePreference(key)
        default
    }
}

fun Context.getLongPreference(key: String, default: Long): Long {
    return try {
        getDefaultPreferences()?.getLong(key, default) ?: default
    } catch (e: Exception) {
        removePreference(key)
        default
    }
}

fun Context.putObjectPreference(key: String, obj: Any?): Boolean {
    obj ?: return false
    // Returns false only for a null obj or a missing editor; the object is stored as JSON text
    // from JsonConverter and committed synchronously.
    val editor = editPreferences()?.putString(key, JsonConverter.toJson(obj)) ?: return false
    editor.commit()
    return true
}

fun <T> Context.getObjectPreference(key: String, tClass: Class<T>): T? {
    val jsonString: String? = getStringPreference(key)
    // A missing or empty string means nothing is stored, so null comes back without parsing.
    if (jsonString == null || jsonString.isEmpty()) {
        return null
    }

    return try {
        JsonConverter.fromJson(jsonString, tClass)
    } catch (e: Exception) {
        removePreference(key)
        null
    }
}

fun Context.editPreferences(): SharedPreferences.Editor? {
    return getDefaultPreferences()?.edit()
}

fun Context.removePreference(key: String): Unit? {
    // apply writes asynchronously, unlike the commit used by putObjectPreference.
    return editPreferences()?.remove(key)?.apply()
}

fun Context.getDefaultPreferences(): SharedPreferences? {
    return PreferenceManager.getDefaultSharedPreferences(applicationContext)
}
