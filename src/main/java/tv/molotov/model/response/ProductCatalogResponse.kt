/*
 * Carries a product catalog reply as Gson maps it: title and subtitle HTML formatters plus
 * products.
 */
package tv.molotov.model.response

import tv.molotov.model.HtmlFormatter

import com.google.gson.annotations.SerializedName

/**
 * Without an annotation, items is read from the JSON key of the same name.
 */
class ProductCatalogResponse(
        @SerializedName(value = "title_formatter") val titleFormatter: HtmlFormatter,
        @SerializedName(value = "subtitle_formatter") val subtitleFormatter: HtmlFormatter,
        val items: List<WsProduct>
) : BaseApiResponse()
