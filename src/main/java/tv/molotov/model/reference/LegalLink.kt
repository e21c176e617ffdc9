/*
 * Describes a legal document link, with Gson field names pdf_url and html_text; every field may be
 * null.
 */
package tv.molotov.model.reference

import com.google.gson.annotations.SerializedName

class LegalLink(
    val title: String?,
    val url: String?,
    @SerializedName("pdf_url") val pdfUrl: String?,
    @SerializedName("html_text") val text : String?
)
