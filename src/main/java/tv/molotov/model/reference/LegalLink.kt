package tv.molotov.model.reference

import unnamed.a58

/**
 * Every field is nullable, so a link may have any mix of URL, PDF and text.
 */
class LegalLink(
    val title: String?,
    val url: String?,
    @a58("pdf_url") val pdfUrl: String?,
    @a58("html_text") val text : String?
)
