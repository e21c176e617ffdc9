/*
 * Gson fills these fields from the JSON keys agency_name and skipoffset, not from the property
 * names.
 */
package tv.molotov.model.cast.messages

import com.google.gson.annotations.SerializedName

data class CastAdOverlay(
    @SerializedName("agency_name") val agency: String,
    @SerializedName("skipoffset") val skipOffSet: Int
)
