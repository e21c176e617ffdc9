/*
 * Lets a caller learn when an asynchronous recommendation update has ended.
 */
package tv.molotov.android.framework.recommendation

interface JobCallback {
    fun finished()
}
