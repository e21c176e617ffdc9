/*
 * Extends the action response with the legacy page name and title, string metadata and an empty
 * view.
 */
package tv.molotov.model.response

import com.google.gson.annotations.SerializedName

open class BaseApiResponse(
        @SerializedName("page_name") internal val legacyPageId: String? = null,

        @SerializedName("page_title") val legacyPageTitle: String? = null,

        val metadata: MutableMap<String, String>? = null) : BaseActionResponse() {

    /**
     * The setter is private, so outside code can only read it.
     */
    @SerializedName("empty_view") var emptyView: WsEmptyView? = null
        private set
}
