package tv.molotov.model.response

import unnamed.a58

/**
 * Represents a label holding a toggleable option.
 *
 * @property key Identifier of this element.
 * @property isEnabled Whether this element is enabled.
 */
data class ToggleOptions(
    val key: String,
    @a58("is_enabled")
    var isEnabled: Boolean
) : Label()
