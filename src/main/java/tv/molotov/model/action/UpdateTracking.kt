/*
 * Gson model holding a string-to-string tracking metadata map read from JSON.
 */
package tv.molotov.model.action

import com.google.gson.annotations.SerializedName

data class UpdateTracking(
    @SerializedName("nielsen_metadata") val nielsenMetadata: Map<String, String>)
