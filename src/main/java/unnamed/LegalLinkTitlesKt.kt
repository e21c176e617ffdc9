/*
 * Picks a localized title for the privacy, terms and notice slugs, and uses the link's own title
 * for other slugs.
 */
package unnamed

import android.content.Context
import tv.molotov.model.reference.LegalLink

fun LegalLink.legalLinkTitle(slug: String, context: Context): String? {
    val title = when (slug) {
        "privacy" -> context.getString(R.string.legal_link_item_privacy_title)
        "terms" -> context.getString(R.string.legal_link_item_terms_title)
        "notice" -> context.getString(R.string.legal_link_item_notice_title)
        else -> title
    }

    // If the string resource resolves to null or empty, the link's own title is used; for unknown
    // slugs both values are the same.
    return if (title.isNullOrEmpty()) this.title else title
}
