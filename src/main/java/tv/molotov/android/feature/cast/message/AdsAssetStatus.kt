/*
 * Wraps one non-null CastAdOverlay as a StatusMessage subtype.
 */
package tv.molotov.android.feature.cast.message

data class AdsAssetStatus(
    val overlay: CastAdOverlay
) : StatusMessage()
