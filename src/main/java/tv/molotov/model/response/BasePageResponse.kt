/*
 * Provides the tracking page: each read returns the stored page if one is set, otherwise builds a
 * new one.
 */
package tv.molotov.model.response

import java.util.HashMap

import tv.molotov.model.tracking.ApiPage
import tv.molotov.model.tracking.ApiPageHolder

/**
 * Response whose tracking page is built from [metadata], page_name and page_title.
 */
open class BasePageResponse: BaseApiResponse(), ApiPageHolder {
    private var page: ApiPage? = null
    override val apiPage: ApiPage
        get() {
            val page = page
            if (page != null) {
                return page
            }
            // Reuses the response's own map when present, so page_id is written into it; null
            // metadata gets a fresh map.
            val metadata = metadata ?: HashMap()
            legacyPageId?.let { metadata["page_id"] = it }
            return ApiPage(legacyPageTitle, legacyPageId, metadata)
        }
}
