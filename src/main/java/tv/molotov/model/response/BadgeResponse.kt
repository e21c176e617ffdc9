/*
 * Reads the JSON channels object into badges keyed by string, and defines string constants naming
 * four target tabs.
 */
package tv.molotov.model.response

import tv.molotov.model.business.Badge

import com.google.gson.annotations.SerializedName

class BadgeResponse(@SerializedName("channels") val badges: Map<String, Badge>?) {
    companion object {
        const val TARGET_TAB_TV = "tv"
        const val TARGET_TAB_SEARCH = "search"
        const val TARGET_TAB_STORE = "store"
        const val TARGET_TAB_BOOKMARK = "bookmark"
    }
}
