/*
 * Builds request header maps: an X-Action-Context header made from four tracking keys in content
 * metadata, URL-encoded and serialized by ActionSerializer, plus variants that add a source or
 * describe a video's format. Metadata flows from holderActionHeaders to actionHeaders, then
 * buildTrackingParams, filterKeys and urlEncodeValues.
 */
package unnamed

import tv.molotov.model.MetadataHolder
import tv.molotov.model.business.VideoContent
import java.net.URLEncoder

object ActionHeaders {
    /**
     * Copies only the listed keys that the map contains; absent keys are skipped rather than set
     * to empty, and a key listed twice just writes the same entry again.
     */
    fun filterKeys(contentMetadata: Map<String, String>?, vararg keys: String): Map<String, String> {
        val result: MutableMap<String, String> = HashMap()
        if (ArrayUtils.isEmpty(contentMetadata)) {
            return result
        }
        for (key in keys) {
            if (contentMetadata!!.containsKey(key)) {
                result[key] = contentMetadata.get(key) ?: ""
            }
        }
        return result
    }

    fun buildTrackingParams(contentMetadata: Map<String, String>?): Map<String, String> {
        val headersMap: MutableMap<String, String> = HashMap()
        headersMap.putAll(
            urlEncodeValues(
                filterKeys(
                    contentMetadata,
                    "origin_page",
                    "origin_section",
                    "current_page",
                    "current_section"
                )
            )
        )
        return headersMap
    }

    fun defaultActionHeaders(): Map<String, String> {
        val headersMap: MutableMap<String, String> = HashMap()
        // Same header as actionHeaders, built with no content metadata.
        headersMap["X-Action-Context"] = ActionSerializer.serialize(buildTrackingParams(null))
        return headersMap
    }

    fun actionHeaders(contentMetadata: Map<String, String>?): Map<String, String> {
        val headersMap: MutableMap<String, String> = HashMap()
        headersMap["X-Action-Context"] = ActionSerializer.serialize(buildTrackingParams(contentMetadata))
        return headersMap
    }

    fun holderActionHeaders(metadataHolder: MetadataHolder?): Map<String, String> {
        return actionHeaders(
            if (metadataHolder == null) hashMapOf() else metadataHolder.metadata
        )
    }

    fun sourceHeaders(metadataHolder: MetadataHolder?, source: String?): Map<String, String> {
        // Copied to a mutable map because holderActionHeaders returns a read-only Map type.
        val headers: MutableMap<String, String> = holderActionHeaders(metadataHolder).toMutableMap()
        if (source != null) {
            headers["source"] = source
        }
        return headers
    }

    fun videoFormatHeaders(content: VideoContent?): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        // video_format is set even when content or its video is null; type and id are added only
        // when both exist.
        headers["video_format"] = "DASH"
        if (content == null) {
            return headers
        }
        val vr = content.video
        if (vr == null) {
            return headers
        }
        headers["type"] = vr.type
        headers["id"] = vr.id
        return headers
    }

    private fun urlEncodeValues(params: Map<String, String>): Map<String, String> {
        // Form-style encoding, so "home page" becomes "home+page"; if encoding throws, the raw
        // value is kept.
        return params.mapValues { (_, value) ->
            try {
                URLEncoder.encode(value, "UTF-8")
            } catch (e: Exception) {
                value
            }
        }
    }
}
