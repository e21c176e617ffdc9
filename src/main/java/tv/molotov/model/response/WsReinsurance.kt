/*
 * Immutable pair of formatted label and price, both optional, defaulting to null.
 */
package tv.molotov.model.response

import tv.molotov.model.HtmlFormatter

class WsReinsurance(
    val label: HtmlFormatter? = null,
    val price: HtmlFormatter? = null
)
