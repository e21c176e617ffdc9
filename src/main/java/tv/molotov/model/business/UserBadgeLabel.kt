/*
 * Carries a short and a long HtmlFormatter for a badge's label, and either one may be absent.
 */
package tv.molotov.model.business

import tv.molotov.model.HtmlFormatter
import com.google.gson.annotations.SerializedName

data class UserBadgeLabel(
        @SerializedName("short_formatter")
        val shortFormatter: HtmlFormatter?,
        @SerializedName("long_formatter")
        val longFormatter: HtmlFormatter?
)
