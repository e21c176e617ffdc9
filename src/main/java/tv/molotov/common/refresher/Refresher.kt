/*
 * Sets a cached value and refreshes it, with force defaulting to false.
 */
package tv.molotov.common.refresher

import unnamed.Result

interface Refresher<ERROR, T> {
    companion object {
        /**
         * Marker values: -1 always valid, 0 always invalid, LIVE_RELATED equals 4000.
         */
        const val ALWAYS_VALID = -1
        const val ALWAYS_INVALID = 0
        const val LIVE_RELATED = 4 * 1000
    }

    fun setValue(value: T)

    suspend fun refresh(force: Boolean = false): Result<ERROR, Unit>
}
