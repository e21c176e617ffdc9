/*
 * Stores player state under string keys that add returns and get looks up.
 */
package tv.molotov.android.cache

import tv.molotov.model.PlayerParams as PlayerState

interface PlayerCache {
    fun clear()
    fun add(value: PlayerState): String
    fun get(key: String): PlayerState?
}
