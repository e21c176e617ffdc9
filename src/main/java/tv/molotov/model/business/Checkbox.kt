/*
 * Gson model of a form checkbox, with an HTML-formatted title and required-field error text.
 */
package tv.molotov.model.business

import com.google.gson.annotations.SerializedName
import tv.molotov.model.HtmlFormatter

class Checkbox {
    var index: String? = null
        private set
    @SerializedName("title_formatter")
    var title: HtmlFormatter? = null
        private set
    @SerializedName("required_error_formatter")
    var requiredError: HtmlFormatter? = null
        private set
    /**
     * The class has a no-arg constructor, so a key missing from the JSON leaves these at false and
     * true.
     */
    @SerializedName("default_status")
    val defaultState: Boolean? = false
    val required: Boolean? = true
}
