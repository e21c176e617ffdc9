package tv.molotov.model.business

import unnamed.a58

/**
 * Every field defaults to null, so an ItemSize can be built with none of them set.
 */
data class ItemSize(
    @a58("name")
    val name: String? = null,
    @a58("width")
    val width: Int? = null,
    @a58("height")
    val height: Int? = null,
)
