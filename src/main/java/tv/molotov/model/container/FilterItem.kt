/*
 * Filter entry filled by Gson with an optional id, action, style tags, and a title from the
 * "title_formatter" key.
 */
package tv.molotov.model.container

import androidx.compose.runtime.internal.StabilityInferred
import tv.molotov.model.HtmlFormatter
import tv.molotov.model.action.Action
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class FilterItem constructor(
    val id: String?,
    val action: Action?,
    val styles: Array<String>?,
    @SerializedName("title_formatter")
    val title: HtmlFormatter?
) {

    companion object {
        /**
         * Style tag that means the item is selected. Since styles is a nullable array, a null
         * array carries no tags.
         */
        const val STYLE_SELECTED = "selected"
    }
}
