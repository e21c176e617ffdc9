/*
 * String cache in which add returns a nullable String and lookups go by key.
 */
package tv.molotov.androidcore.cache

interface AppCache {
    fun add(value: String): String?
    fun clear()
    fun get(key: String): String?
}
