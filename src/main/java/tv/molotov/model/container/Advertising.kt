package tv.molotov.model.container

import androidx.compose.runtime.internal.StabilityInferred
import java.util.HashMap
import tv.molotov.model.business.ItemSize
import unnamed.a58

/**
 * Every field is nullable and defaults to null, including sizes and keysValues.
 */
@StabilityInferred(parameters = 0)
data class Advertising(
    val tag: String? = null,
    val format: String? = null,
    @a58("sizes")
    val sizes: MutableList<ItemSize>? = null,
    @a58("key_values")
    val keysValues: HashMap<String, String>? = null,
    @a58("contentURL")
    val contentUrl: String? = null
)
