/*
 * Holds a titled shortcut action with an icon resource and a click callback.
 */
package unnamed

data class ShortcutCustomAction(
    val title: String,
    val iconRes: Int,
    val onClickAction: () -> Unit
)
