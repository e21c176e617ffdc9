/*
 * Holds a category reference's id, title and rank as plain data.
 */
package unnamed

data class CategoryReferenceEntity(
    val id: String,
    val title: String,
    val rank: Int
)
