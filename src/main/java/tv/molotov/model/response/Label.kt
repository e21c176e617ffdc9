/*
 * Base class that gives subclasses an optional HTML-formatted label, read from the label_formatter
 * key.
 */
package tv.molotov.model.response

import tv.molotov.model.HtmlFormatter
import com.google.gson.annotations.SerializedName

open class Label {
    @SerializedName("label_formatter")
    var label: HtmlFormatter? = null
}
