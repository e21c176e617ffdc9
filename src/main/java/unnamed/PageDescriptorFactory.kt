package unnamed

import android.content.Context

/** Builds the page descriptors that the navigators open without a backend action. */
object PageDescriptorFactory {

    fun fromUrl(title: String?, url: String?) = PageDescriptor(null, url).apply { this.title = title }

    fun withTitle(title: String?, url: String?) = fromUrl(title, url)

    fun fromSlug(slug: String?, title: String?) = PageDescriptor().apply {
        this.slug = slug
        this.title = title
    }

    /**
     * The page of a content, from its uid ("program_42": its type, then its id), loaded from the API's
     * path of its kind ("v2/programs/42", as ChannelApi's v2/channels/{channelId}).
     */
    fun fromUid(uid: String, template: String) = PageDescriptor(uid.substringBefore('_'), "v2/${uid.substringBefore('_')}s/${uid.substringAfter('_')}").apply {
        pageId = uid
        slug = uid.substringAfter('_')
        this.template = template
    }

    /** The catalog of a promo code: the code is the page's slug. */
    @Suppress("UNUSED_PARAMETER")
    fun fromCode(context: Context, code: String?) = fromSlug(code, null).apply { template = "catalog" }

    /** The home: the backend's "home" template, which the router opens by closing the pages over the home. */
    fun home() = fromSlug("home", null).apply { template = "home" }

    /** The help page: the web page on the support site (the other phone version's HelpActivity address). */
    fun help() = fromUrl(null, "https://support.tvapp.example/").apply { template = "web_view" }
}
