package unnamed

import tv.molotov.model.action.Action

/** A button of a dialog or snackbar: its texts, its style name and the actions that a click runs. */
class DialogButton(
    val title: String?,
    val subtitle: String?,
    var style: String?,
    val actions: List<Action>?,
    val metadata: Map<String, String>?,
) {
    /** The style as the variants that the button's look is picked from ("primary", "secondary"...). */
    val variants: List<String>?
        get() = style?.let { listOf(it) }
}
