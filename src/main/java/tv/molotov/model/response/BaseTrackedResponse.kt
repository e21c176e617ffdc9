/*
 * Gson base model for page-tracking fields. metadata is read from the JSON key named after the
 * field.
 */
package tv.molotov.model.response

import com.google.gson.annotations.SerializedName

open class BaseTrackedResponse : TrackedResponse {
    @SerializedName(value = "page_name")
    override val pageName: String? = null

    private val metadata: Map<String, String>? = null

    override fun getMetadata(): Map<String, String>? = metadata

    @SerializedName(value = "page_title")
    override val pageTitle: String? = null
}
