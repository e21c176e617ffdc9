/*
 * Menu entry whose image and click action default to null.
 */
package unnamed

data class TopMenuItem(
    val id: Int,
    val label: String,
    val imageResId: Int? = null,
    val onClickAction: (() -> Unit)? = null,
)
