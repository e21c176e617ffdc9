package unnamed

import android.content.Context
import tv.molotov.model.action.Action

/** The bookmarks page that a deep link opens, on the targeted section, with the actions still to run. */
object BookmarksRequestFactory {
    fun create(context: Context, section: String?, actions: List<Action>?): ActionPageState =
        ActionPageState(
            title = "",
            template = "bookmarks",
            metadata = HashMap(),
            actions = actions,
            targetSection = section
        )
}
