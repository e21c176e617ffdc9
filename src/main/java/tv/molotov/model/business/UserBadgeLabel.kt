package tv.molotov.model.business

import tv.molotov.model.HtmlFormatter
import unnamed.a58

/**
 * Either formatter may be null, so a label can carry only one form.
 */
data class UserBadgeLabel(
        @a58("short_formatter")
        val shortFormatter: HtmlFormatter?,
        @a58("long_formatter")
        val longFormatter: HtmlFormatter?
)
