/*
 * Turns content tiles into list view types, display text and click or play behavior.
 * deduceItemViewType checks the section context first and falls back to the tile's own type.
 * Clicks try the tile's click actions with an activity, then without one, then a switch on the
 * tile type that opens a page. Play and cast lookups read actionMap and switch to cast keys
 * whenever App's cast manager reports a connection, so results depend on that state at call time.
 * The toTile converters build minimal Tiles from other content types.
 */
package tv.molotov.model.business

import android.app.Activity
import android.content.res.Resources
import android.text.Html
import android.text.Spanned
import android.text.SpannedString
import tv.molotov.android.App
import tv.molotov.android.component.common.ItemType
import tv.molotov.androidcore.AppInfos
import tv.molotov.model.getActionsFromKeys
import tv.molotov.model.handle
import tv.molotov.model.action.Action
import tv.molotov.model.action.Interaction
import tv.molotov.model.container.SectionContext
import tv.molotov.model.reference.Reference
import unnamed.ActionFilter
import unnamed.ButtonColors
import unnamed.DeepLinkHelper
import unnamed.DurationFormatter
import unnamed.Logger
import unnamed.OfferUrls
import unnamed.Uids

private val TAG = "Tiles.kt"

// NAVIGATION
fun Tile?.addNavAction(title: String?, url: String?, template: String) {
    if (this == null) return
    // This replaces any existing action map, so earlier actions are dropped. Using the same key in
    // the map and in onClickActionKeys lets getOnClickActions find the navigation action.
    actionMap = mapOf("action.key.nav" to Action("navigation", title, url, template))
    onClickActionKeys = arrayOf("action.key.nav")
}

/**
 * The checks run in priority order: live channel, then video banner, then plain banner, then
 * displayType. A null context skips straight to the tile-type fallback. For example, displayType
 * "episode" gives SNAPSHOT on a tablet and INLINE_EPISODE on a phone.
 */
fun deduceItemViewType(sectionContext: SectionContext?, tile: Tile?, appInfos: AppInfos): Int {
    if (sectionContext == null) return tile.getItemType()
    when {
        sectionContext.isLive && sectionContext.isChannel -> return ItemType.LIVE
        // A video banner also needs a non-empty videoBundle, so a banner section without video
        // falls through to BANNER.
        tile != null && tile.isVideoBanner(sectionContext) -> return ItemType.BANNER_VIDEO
        sectionContext.isBanner() -> return ItemType.BANNER
    }
    when (sectionContext.displayType) {
        "header_title" -> return ItemType.HEADER_TITLE
        "sections_group_title" -> return ItemType.HEADER_LARGE
        "customize_button" -> return ItemType.CUSTOMIZE_BUTTON
        "inline_folder" -> return ItemType.CATEGORY
        "circle" -> return ItemType.PERSON
        "episode", "snapshot" -> return if (appInfos.deviceInfos.isTablet) ItemType.SNAPSHOT else ItemType.INLINE_EPISODE
        "inline_content" -> return ItemType.SINGLE_INLINE
        "button_1" -> return ItemType.HEADER_BUTTON
        "landscape" -> return ItemType.SNAPSHOT
        "logo" -> return if (tile?.type == "channel-separator") ItemType.CHANNEL_SEPARATOR else ItemType.CHANNEL
        "poster" -> return ItemType.POSTER
        "card" -> return ItemType.NOTIFICATION
        "notification" -> return ItemType.NOTIFICATION
        "live_channel" -> return ItemType.LIVE
        "multi_inline" -> return ItemType.MULTI_INLINE
        "header_offer" -> return ItemType.BANNER_HEADER_OFFER
        "nfl_live_game" -> return ItemType.LIVE_GAME
        "advertising" -> return ItemType.BANNER_AD
        "tag" -> return ItemType.TAG_ITEM
        "selectable_tag" -> return ItemType.SELECTABLE_TAG
        "banner_paywall" -> return ItemType.PAYWALL_BANNER
        "banner_product" -> return ItemType.BANNER_PRODUCT
    }
    // This is reached for a null displayType or any value not listed above.
    Logger.log("displayType '${sectionContext.displayType}' not supported")
    return tile.getItemType()
}

/**
 * Without a context the subtitle comes from getSubtitleStr. With a context, the context's
 * subtitleFormat key picks the text through computeFormat, which returns "" when the tile has no
 * video.
 */
fun getEditorialSubtitle(tile: Tile?, res: Resources, sectionContext: SectionContext?): String {
    return when {
        tile == null -> ""
        sectionContext == null -> tile.getSubtitleStr()
        else -> tile.computeFormat(res, sectionContext.subtitleFormat, tile.editorial)
    }
}

/**
 * This mirrors getEditorialSubtitle, using titleFormat and getTitleStr instead.
 */
fun getEditorialTitle(tile: Tile?, res: Resources, sectionContext: SectionContext?): String {
    return when {
        tile == null -> ""
        sectionContext == null -> tile.getTitleStr()
        else -> tile.computeFormat(res, sectionContext.titleFormat, tile.editorial)
    }
}

// Fallback view type based on the tile type only
private fun Tile?.getItemType(): Int {
    // A null tile or an unlisted type gives DEFAULT.
    return when (this?.type) {
        "kind" -> ItemType.ADDABLE_ITEM
        "category" -> ItemType.FOLDER
        "person" -> ItemType.PERSON
        "channel" -> ItemType.CHANNEL
        "channel-separator" -> ItemType.CHANNEL_SEPARATOR
        "search_suggestion" -> ItemType.SEARCH_SUGGESTION
        "bookmarks_gauge" -> ItemType.BOOKMARK_GAUGE
        "episode" -> ItemType.INLINE_EPISODE
        "banner_product" -> ItemType.BANNER_PRODUCT
        else -> ItemType.DEFAULT
    }
}

fun VideoContent?.hasCastAction(): Boolean {
    // A missing actionMap counts as having no cast action.
    return this?.actionMap?.containsKey("cast") ?: false
}

fun VideoContent.getCastAction() = actionMap?.get("cast")

fun VideoContent.getMPlusAction() = actionMap?.get("mplus_teasing")

fun VideoContent.getStartOverAction() = getPlayAction("play_start_over", "cast_start_over")
fun VideoContent.getPlayLiveAction() = getPlayAction("play", "cast")

fun VideoContent.getContinueWatchingAction() = getPlayAction("play_continue_watching", "cast_continue_watching")

// Picks the cast variant of the action when a cast session is connected
private fun VideoContent.getPlayAction(localActionKey: String, castActionKey: String): Action? {
    // The connection is checked on every call, so the same tile returns different actions as a
    // cast session starts or ends.
    val actionKey = if (App.getCastManager()?.isConnected == true) castActionKey else localActionKey
    return actionMap?.get(actionKey)
}

/**
 * The order of preference is fixed. While connected, only "cast" is tried, and a missing key
 * returns null without falling back to local play. Otherwise the onPlayActionKeys actions come
 * first, then the plain "play" action, then null.
 */
fun VideoContent.getPlayActions(): List<Action>? {
    if (App.getCastManager()?.isConnected == true) {
        return actionMap?.get("cast")?.let { listOf(it) }
    }

    val actions = actionMap?.getActionsFromKeys(onPlayActionKeys)
    if (!actions.isNullOrEmpty()) return actions

    val action = actionMap?.get("play")
    if (action != null) return listOf(action)

    return null
}

fun VideoContent.getCastActions(): List<Action>? {
    // This returns null when no session is connected or when the keys resolve to nothing.
    if (App.getCastManager()?.isConnected == true) actionMap?.getActionsFromKeys(onCastActionsKeys)?.let { return it }
    return null
}

/**
 * The result is the Spanned title from getTitle, which is empty for a null tile.
 */
val Tile?.overlayTitle get() = getTitle()

fun Tile?.getButtons(): List<Tile> {
    if (this == null) return emptyList()
    val buttons = buttons
    // The tile's own buttons win. Interaction buttons are used only when that list is null or
    // empty.
    return if (!buttons.isNullOrEmpty()) buttons else interaction.toButtonList()
}

fun Interaction?.toButtonList(): List<Tile> {
    if (this == null || buttons.isNullOrEmpty()) return emptyList()
    // This changes the button Tiles in place. Each one gets the interaction's whole action map, so
    // the same objects keep those actions after this call.
    buttons.forEach { it.actionMap = actions }
    return buttons
}

/**
 * Both overloads return the Boolean from handle. onClick uses it to stop at the first handler that
 * succeeds.
 */
private fun Tile.handleOnClickActions(activity: Activity, vararg complete: ActionFilter) = getOnClickActions().handle(activity, this@handleOnClickActions, *complete)

private fun Tile.handleOnClickActions(vararg complete: ActionFilter) = getOnClickActions().handle(this@handleOnClickActions, *complete)

// Opens a page chosen from the tile type when no click action handled the tile
private fun Tile.handleOnClickLegacy(activity: Activity, vararg complete: ActionFilter) {
    Logger.log("Handling tile click legacy $uid")

    if (type == null) {
        Logger.log("Tile.onClick - type is null")
        return
    }

    val navigator = App.getCrashReporter()
    var sent = false
    when (type) {
        "program" -> {
            navigator.openDetail(activity, Uids.tileUid(this), *complete)
            sent = true
        }
        "season" -> {
            navigator.openSeason(activity, Uids.tileUid(this), *complete)
            sent = true
        }
        "episode" -> {
            navigator.openDetail(activity, Uids.tileUid(this), *complete)
            sent = true
        }
        "category" -> {
            // Unlike the other branches, category passes the raw id and null and forwards no
            // ActionFilters.
            navigator.openCategory(activity, id, null)
            sent = true
        }
        "channel" -> {
            navigator.openChannel(activity, Uids.channelUid(id), *complete)
            sent = true
        }
        "external_link" -> {
            navigator.openExternalLink(activity, link!!.url)
            sent = true
        }
        "person" -> {
            navigator.openPerson(activity, Uids.tileUid(this), *complete)
            sent = true
        }
        "deeplink" -> {
            DeepLinkHelper.fetchAndOpenDeepLink(activity, id, null)
            sent = true
        }
        "offer" -> {
            // sent is set even when no offer URL is found, so a missing URL is not logged as a
            // failure.
            val offerUrl = OfferUrls.getOfferUrl(activity, this)
            if (offerUrl != null) {
                navigator.openOffer(activity, offerUrl)
            }
            sent = true
        }
    }
    // Types not listed above, such as "kind", only produce this log line.
    if (!sent) Logger.log("Could not open the detail page for the content $uid")
}

fun Tile?.onClick(activity: Activity?, vararg pairs: ActionFilter) {
    if (this == null) {
        Logger.log("Tile.onClick - tile is null")
        return
    }
    // The activity-bound handling runs first, then the activity-free handling. Only the legacy
    // path needs an activity, so a null activity still lets actions that need none run.
    if (activity != null && handleOnClickActions(activity, *pairs)) return
    if (handleOnClickActions(*pairs)) return
    if (activity == null) {
        Logger.log("Tile.onClick - activity is null")
        return
    }
    handleOnClickLegacy(activity, *pairs)
}

fun Tile?.onPlay(activity: Activity?) {
    if (this == null) {
        Logger.log("Tile.onPlay - tile is null")
        return
    }
    if (activity == null) {
        Logger.log("Tile.onPlay - activity is null")
        return
    }
    (actionMap?.getActionsFromKeys(onPlayActionKeys) ?: emptyList()).handle(this)
}

fun Tile.getOnClickActions(): List<Action> {
    val keys = onClickActionKeys
    // Null or empty click keys yield no actions, even when actionMap has entries.
    if (keys.isNullOrEmpty()) return emptyList()
    return actionMap?.getActionsFromKeys(keys) ?: emptyList()
}

fun BaseContent?.hasStyle(style: String) = getStyle() == style

/**
 * The single style field wins over the first entry of styles. Null is returned when both are
 * absent.
 */
fun BaseContent?.getStyle(): String? = this?.style ?: this?.styles?.firstOrNull()

/**
 * The title comes from titleFormatter first. A formatter that builds null gives empty text and
 * does not fall back to title. Without a formatter, title is parsed as HTML, and a null title
 * gives empty text.
 */
fun BaseContent?.getTitle(): Spanned = if (this == null) SpannedString("") else if (titleFormatter != null) titleFormatter.build() ?: SpannedString("") else if (title == null) SpannedString("") else Html.fromHtml(title)

/**
 * Only the formatter supplies a subtitle; with no formatter the result is always empty.
 */
fun BaseContent?.getSubtitle(): Spanned = if (this?.subtitleFormatter != null) subtitleFormatter.build() ?: SpannedString("") else SpannedString("")

/**
 * This follows the same order as getTitle: the formatter first, then the HTML-parsed description,
 * then empty.
 */
fun Tile?.getDescription(): Spanned = if (this?.descriptionFormatter != null) descriptionFormatter.build() ?: SpannedString("") else if (this?.description == null) SpannedString("") else Html.fromHtml(description)

fun BaseContent?.displayLock() = hasStyle("locked")

fun BaseContent?.displayRecommended() = hasStyle("friend_recommended")

fun BaseContent?.displayUnavailable() = hasStyle("unavailable")

fun BaseContent?.getTitleStr() = getTitle().toString()

fun BaseContent?.getSubtitleStr() = getSubtitle().toString()

/**
 * A null tile, a null style or any unlisted style gives the primary text color.
 */
val Tile?.buttonTextColor get() = when (this?.getStyle()) {
    "dark_grey", "button_dark_grey", "secondary", "button_secondary", "button_link", "link" -> ButtonColors.TEXT_SECONDARY
    "button_borderless", "borderless" -> ButtonColors.TEXT_BORDERLESS
    else -> ButtonColors.TEXT_PRIMARY // "button_primary", "primary"
}

fun Tile?.isBanner(sectionContext: SectionContext?) = this != null && sectionContext.isBanner()

fun Tile?.isVideoBanner(sectionContext: SectionContext?) = this != null && !videoBundle.isNullOrEmpty() && sectionContext.isBanner()

/**
 * A null tile counts as not selected.
 */
fun Tile?.isSelected() = this?.hasStyle("selected") ?: false

fun Entity?.isEpisode() = this?.type == "episode"

fun Entity?.isPerson() = this?.type == "person"

fun Entity?.isProgram() = this?.type == "program"

fun Entity?.isSeason() = this?.type == "season"

fun Entity?.isTag() = this?.type == "tag"

fun VideoContent.computeFormat(res: Resources, format: String?, editorial: Editorial?): String {
    // With no video the result is "" for every format, including "title".
    val episode = video ?: return ""
    // Known keys format the video's fields. For example, "user_remaining" formats the duration
    // against the watch position. Any other key is looked up in editorial, and a null result
    // becomes "".
    return when (format) {
        null -> ""
        "title" -> getTitleStr()
        "subtitle" -> getSubtitleStr()
        "none" -> ""
        "time_availablefrom" -> DurationFormatter.formatAvailableFrom(res, episode.availableFromMs)
        "time_availableuntil" -> DurationFormatter.formatAvailableUntil(res, episode.availableUntilMs)
        "time_future" -> DurationFormatter.formatAvailableFrom(res, episode.startAtMs)
        "user_remaining" -> DurationFormatter.formatRemaining(res, episode.duration, getWatchPositionMs())
        else -> editorial?.getString(format)
    } ?: ""
}

/**
 * Only the listed fields are copied. The new tile has no actions, click keys, styles or buttons,
 * so a click on it goes to the type-based legacy path.
 */
fun BaseContent.toTile(): Tile {
    val tile = Tile()
    tile.id = id
    tile.type = type
    tile.title = title
    tile.titleFormatter = titleFormatter
    tile.subtitleFormatter = subtitleFormatter
    tile.description = description
    tile.descriptionSource = descriptionSource
    tile.imageBundle = imageBundle
    tile.videoBundle = videoBundle
    return tile
}

fun Channel.toTile(): Tile {
    val tile = Tile()
    tile.id = id
    // The type is forced to "channel", so getItemType gives CHANNEL and a legacy click opens the
    // channel page.
    tile.type = "channel"
    tile.title = title
    tile.titleFormatter = titleFormatter
    tile.subtitleFormatter = subtitleFormatter
    tile.description = description
    tile.descriptionSource = descriptionSource
    tile.imageBundle = imageBundle
    tile.videoBundle = videoBundle
    return tile
}

fun Reference.toTile(): Tile {
    val tile = Tile()
    tile.id = id
    tile.type = "category"
    tile.title = label
    // Setting click keys here means onClick uses this navigation action before the "category"
    // legacy branch. The label serves as both the tile title and the action title.
    tile.addNavAction(label, Uids.catalogUrl(id), "catalog")
    return tile
}
