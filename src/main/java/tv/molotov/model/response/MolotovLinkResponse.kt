/*
 * Holds a code and its time to live, read from code_ttl as a Long.
 */
package tv.molotov.model.response

import com.google.gson.annotations.SerializedName

data class MolotovLinkResponse(
    val code: String,
    @SerializedName("code_ttl")
    var ttl: Long
)
