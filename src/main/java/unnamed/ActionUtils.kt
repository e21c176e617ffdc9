package unnamed

import android.content.Context
import tv.molotov.network.api.MolotovApiConfig

/** Builds the page states and actions that screens start from. */
object ActionUtils {

    /** The state of a page opened with no action behind it: no title, template or metadata. */
    fun defaultPageState() = ActionPageState(title = "", template = "", metadata = HashMap())

    /** A channel's page, by its id ("channel_<id>"). */
    fun Channel(channelId: String) = ActionPageState(
        title = "", template = "channel", metadata = HashMap(), channelId = channelId, pageId = "channel_$channelId"
    )

    /** A program's page, by its id and its channel's. */
    fun Program(channelId: String?, programId: String) = ActionPageState(
        title = "", template = "program", metadata = HashMap(), channelId = channelId, programId = programId,
        pageId = "program_$programId"
    )

    /** A person's page, by its id. */
    fun Person(personId: String) = ActionPageState(
        title = "", template = "person", metadata = HashMap(), pageId = "person_$personId"
    )

    /** The promo wall: the offers' page. */
    fun PromoWallAction() = ActionPageState(title = "", template = "promo_wall", metadata = HashMap())

    /** A page state for a template with no url of its own (the settings' options listing: "options"). */
    fun buildContext(template: String) = ActionPageState(title = "", template = template, metadata = HashMap())

    /** A page state for a template at a url (the QA screen's catalog). */
    fun build(template: String, url: String) = ActionPageState(title = "", template = template, url = url, metadata = HashMap())

    /** The user's home of recordings (the bookmarks tab's page), on the config's bookmarks link. */
    @Suppress("UNUSED_PARAMETER")
    fun Home(context: Context) = ActionPageState(
        title = "", template = "bookmarks", url = MolotovApiConfig.bookmarksUrl, metadata = HashMap(), pageId = "bookmarks"
    )

    /** The store, on the config's store link. */
    fun StoreAction() = ActionPageState(
        title = "", template = "store", url = MolotovApiConfig.storeUrl, metadata = HashMap(), pageId = "store"
    )
}
