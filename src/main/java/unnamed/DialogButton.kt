package unnamed

import tv.molotov.model.action.Action

/** A button of a dialog or snackbar: its texts, its style name and the actions that a click runs. */
class DialogButton(
    val title: String?,
    val subtitle: String?,
    var style: String?,
    val actions: List<Action>?,
    val metadata: Map<String, String>?,
)
