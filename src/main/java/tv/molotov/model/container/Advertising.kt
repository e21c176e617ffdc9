/*
 * Ad slot model filled by Gson: tag, format, accepted item sizes, targeting key-values read from
 * "key_values", and a content URL. Every field is nullable and defaults to null.
 */
package tv.molotov.model.container

import androidx.compose.runtime.internal.StabilityInferred
import java.util.HashMap
import tv.molotov.model.business.ItemSize
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class Advertising(
    val tag: String? = null,
    val format: String? = null,
    @SerializedName("sizes")
    val sizes: MutableList<ItemSize>? = null,
    @SerializedName("key_values")
    val keysValues: HashMap<String, String>? = null,
    @SerializedName("contentURL")
    val contentUrl: String? = null
)
