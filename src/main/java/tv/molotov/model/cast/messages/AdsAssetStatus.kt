/*
 * Status message that wraps one CastAdOverlay holding the agency name and skip offset.
 */
package tv.molotov.model.cast.messages

data class AdsAssetStatus(
    val overlay: CastAdOverlay
) : StatusMessage()
