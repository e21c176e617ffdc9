package unnamed

import android.os.Bundle
import tv.molotov.androidcore.cache.AppCache

/** Hands screen arguments on through a bundle; a large state goes in the app cache, the bundle keeps its key. */
object BundleUtils {
    private const val PAGE_STATE_KEY = "page_state"

    fun putPageState(bundle: Bundle, appCache: AppCache, pageState: ActionPageState) {
        bundle.putString(PAGE_STATE_KEY, appCache.add(ActionSerializer.serialize(pageState)))
    }

    /** Null when the bundle holds no state or the cache no longer has it. */
    fun getPageState(bundle: Bundle, appCache: AppCache): ActionPageState? =
        bundle.getString(PAGE_STATE_KEY)?.let { appCache.get(it) }
            ?.let { ActionSerializer.fromJson(it, ActionPageState::class.java) }
}
