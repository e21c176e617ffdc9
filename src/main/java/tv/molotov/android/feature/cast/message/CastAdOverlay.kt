/*
 * Ad overlay fields read from JSON, where agency_name maps to agency and skipoffset maps to
 * skipOffSet.
 */
package tv.molotov.android.feature.cast.message

import unnamed.JsonFieldName

data class CastAdOverlay(@JsonFieldName("agency_name")
                         val agency: String,

                         @JsonFieldName("skipoffset")
                         val skipOffSet: Int) {
}
