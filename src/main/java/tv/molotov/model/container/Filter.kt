/*
 * Filter bar filled by Gson: a display type plus its list of items.
 */
package tv.molotov.model.container

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class Filter constructor(
    @SerializedName("display_type")
    val displayType: String?,
    val items: ArrayList<FilterItem>
) {

    companion object {
        /**
         * Known displayType values. The field is a plain string, so it may also hold other values
         * or null.
         */
        const val PRIMARY_DISPLAY_TYPE = "primary"
        const val SECONDARY_DISPLAY_TYPE = "secondary"
    }
}
