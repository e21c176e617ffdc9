package unnamed

import tv.molotov.model.action.Action
import tv.molotov.model.business.Tile
import tv.molotov.model.business.build
import tv.molotov.model.container.FilterItem

object ActionPageStateFactory {
    /**
     * The page that an action opens: its label, template, url, metadata, section and page, with
     * the tile it came from and the actions still to run. Null when the action names no template.
     */
    @JvmStatic
    fun fromAction(action: Action, tile: Tile?, postponedActions: List<Action>?): ActionPageState? {
        val template = action.template ?: return null
        return ActionPageState(
            title = action.label ?: "",
            template = template,
            url = action.url ?: "",
            metadata = HashMap(action.metadata ?: emptyMap()),
            actions = postponedActions,
            targetSection = action.section,
            tile = tile,
            pageId = action.page,
            payload = action.payload,
            onNoticeAccepted = action.onAccepted,
            onNoticeDeclined = action.onDeclined
        )
    }

    /** The page of a filter tab: the filter's action, under the filter's title. */
    @JvmStatic
    fun fromFilterItem(item: FilterItem): ActionPageState = ActionPageState(
        title = item.title.build()?.toString() ?: "",
        template = item.action?.template ?: "",
        url = item.action?.url ?: "",
        metadata = HashMap(item.action?.metadata ?: emptyMap())
    )

    /** A page handed on as a descriptor: the page state it is, or one with its title, template and url. */
    @JvmStatic
    fun fromDescriptor(page: PageDescriptor): ActionPageState = page as? ActionPageState ?: ActionPageState(
        title = page.title.orEmpty(),
        template = page.template.orEmpty(),
        url = page.url.orEmpty(),
        metadata = HashMap()
    )
}
