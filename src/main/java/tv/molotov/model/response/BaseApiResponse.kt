package tv.molotov.model.response

import unnamed.SerializedKey

/**
 * legacyPageId is visible only within the module. metadata is mutable, so subclasses can add
 * entries to it.
 */
open class BaseApiResponse(
        @SerializedKey("page_name") internal val legacyPageId: String? = null,

        @SerializedKey("page_title") val legacyPageTitle: String? = null,

        val metadata: MutableMap<String, String>? = null) : BaseActionResponse() {

    @SerializedKey("empty_view") var emptyView: WsEmptyView? = null
        private set
}
