package tv.molotov.model.cast.messages

import unnamed.vg

/**
 * No range check here, so skipOffSet may hold zero or negative values unchanged.
 */
data class CastAdOverlay(
    @vg("agency_name") val agency: String,
    @vg("skipoffset") val skipOffSet: Int
)
