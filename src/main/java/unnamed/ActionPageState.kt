package unnamed

import com.google.gson.JsonObject
import tv.molotov.model.action.Action
import tv.molotov.model.business.Tile

/**
 * Built from fragment arguments. url defaults to empty, and fromSettings defaults to false even
 * though its type allows null. It is the page descriptor that the navigator opens: title,
 * template, url and page id are the descriptor's.
 */
class ActionPageState(
    title: String,
    template: String,
    url: String = "",
    val metadata: HashMap<String, String>,
    private val channelId: String? = null,
    val programId: String? = null,
    var actions: List<Action>? = null,
    var targetSection: String? = null,
    val tile: Tile? = null,
    pageId: String? = null,
    private var payload: JsonObject? = null,
    var onNoticeAccepted: Action? = null,
    var onNoticeDeclined: Action? = null,
    var fromSettings: Boolean? = false
) : PageDescriptor() {
    init {
        this.title = title
        this.template = template
        this.url = url
        this.pageId = pageId
    }
}
