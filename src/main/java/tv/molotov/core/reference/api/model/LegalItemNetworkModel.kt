/*
 * Serializable legal document entry; every field is optional, and the pdf_url and html_text JSON
 * keys map to camelCase properties.
 */
package tv.molotov.core.reference.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LegalItemNetworkModel(
    val title: String? = null,
    val url: String? = null,
    @SerialName("pdf_url")
    val pdfUrl: String? = null,
    @SerialName("html_text")
    val htmlText: String? = null,
)
