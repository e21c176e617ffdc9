package unnamed

import tv.molotov.model.action.Action
import tv.molotov.model.business.Tile

/**
 * Built from fragment arguments. url defaults to empty, and fromSettings defaults to false even
 * though its type allows null.
 */
class ActionPageState(
    var title: String,
    val template: String,
    val url: String = "",
    val metadata: HashMap<String, String>,
    private val channelId: String? = null,
    val programId: String? = null,
    var actions: List<Action>? = null,
    var targetSection: String? = null,
    val tile: Tile? = null,
    val pageId: String? = null,
    private var payload: ActionPayload? = null,
    var onNoticeAccepted: Action? = null,
    var onNoticeDeclined: Action? = null,
    var fromSettings: Boolean? = false
)
