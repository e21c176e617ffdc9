/*
 * Completion signal a background job calls once its work ends.
 */
package tv.molotov.android.recommendation

interface JobCallback {
    fun finished()
}
