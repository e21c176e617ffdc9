/*
 * Callback that signals a recommendation fetch has published its results.
 */
package tv.molotov.android.recommendation

interface RecommendationJobCallback {
    fun finished()
}
