package unnamed

import android.content.Intent
import android.os.Bundle
import com.google.gson.JsonParser
import tv.molotov.androidcore.cache.AppCache

/**
 * Hands a page descriptor to the screen that a navigator starts: the descriptor goes into the app
 * cache as JSON, and the extras carry only the key that the cache gave it.
 */
object PageDescriptorExtras {
    const val KEY_PAGE_DESCRIPTOR = "page_descriptor"

    fun putInBundle(bundle: Bundle, appCache: AppCache, pageDescriptor: PageDescriptor) {
        bundle.putString(KEY_PAGE_DESCRIPTOR, appCache.add(ActionSerializer.toJson(pageDescriptor)))
    }

    fun putInIntent(intent: Intent, appCache: AppCache, pageDescriptor: PageDescriptor) {
        val bundle = Bundle()
        putInBundle(bundle, appCache, pageDescriptor)
        intent.putExtras(bundle)
    }

    fun putPageDescriptor(destination: Intent, appCache: AppCache, pageDescriptor: PageDescriptor) =
        putInIntent(destination, appCache, pageDescriptor)

    /**
     * The descriptor that [putInBundle] stored, or null when the bundle or the cache has none: an
     * action's page (with its metadata) comes back as the ActionPageState it was.
     */
    fun fromBundle(bundle: Bundle?, appCache: AppCache): PageDescriptor? =
        bundle?.getString(KEY_PAGE_DESCRIPTOR)?.let { appCache.get(it) }?.let {
            val type = if (JsonParser.parseString(it).asJsonObject.has("metadata")) ActionPageState::class.java else PageDescriptor::class.java
            ActionSerializer.fromJson(it, type)
        }
}
