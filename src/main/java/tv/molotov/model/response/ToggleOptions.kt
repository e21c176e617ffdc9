package tv.molotov.model.response

import com.google.gson.annotations.SerializedName

/**
 * Represents a label holding a toggleable option.
 *
 * @property key Identifier of this element.
 * @property isEnabled Whether this element is enabled.
 */
data class ToggleOptions(
    val key: String,
    @SerializedName("is_enabled")
    var isEnabled: Boolean
) : Label()
