/*
 * Extension helpers let UI code query a nullable Section or SectionContext without its own null
 * checks. They cover visibility, titles, counts, paging URLs and which header or see-more view
 * type to render. Most helpers fall back to an empty string, false, 0 or a default view type when
 * the receiver or a field is null. Display-type and layout checks all compare strings through
 * isDisplayType and isLayout. createSeeMoreTile and getSeeMoreViewType together produce the
 * trailing see-more item of a section.
 */
package tv.molotov.model.business

import android.text.TextUtils
import tv.molotov.android.component.common.ItemType
import tv.molotov.model.getAction
import tv.molotov.model.container.Section
import tv.molotov.model.container.SectionContext
import tv.molotov.model.container.TileSection

/**
 * A section is shown if it has items, or if it has empty text to show in their place. A null
 * section counts as empty and has no empty text, so it is hidden.
 */
fun Section<*>?.shouldDisplay() = !isEmpty() || hasEmptyText()

fun Section<*>?.getNextUrl() = this?.pager?.next

fun Section<*>?.getMentions(): String {
    return this?.mentionsFormatter
        ?.let {
            it.buildString()
        }
        ?: ""
}

/**
 * The first matching branch wins, so a selectable context takes precedence over tag, person or
 * banner checks. A null section and the fallback both return 10.
 */
fun Section<*>?.getHeaderViewType() = when {
    this == null -> 10
    context.isSelectable() -> 17
    tile.isTag() -> 12
    tile.isPerson() -> 11
    // Video banner is tested before the generic banner, so a section matching both gets 125.
    tile.isVideoBanner(context) -> 125
    tile.isBanner(context) -> 119
    else -> 10
}

/**
 * The pager total wins over the loaded item count. For example, a pager total of 50 with 20 loaded
 * items gives 50. No pager and null items gives 0.
 */
fun Section<*>?.getTotalCount(): Int = this?.pager?.totalCount
    ?: this?.items?.size
    ?: 0

fun Section<*>.getTitleWithoutHtml(): String {
    return titleFormatter?.buildStringWithoutHtml()
        ?: title
        ?: ""
}

fun Section<*>?.getTitle(): String {
    return if (this != null) {
        titleFormatter?.buildString()
            ?: title
            ?: ""
    } else {
        ""
    }
}

/**
 * For example, with layout "list" and maxItemCount 3, five items returns true and three items
 * returns false.
 */
fun Section<*>?.showInlineSeeMoreButton(maxItemCount: Int): Boolean {
    if (this == null) {
        return false
    }
    val items = this.items
    if (items.isNullOrEmpty()) {
        return false
    }
    return this.context?.layout == "list" && items.size > maxItemCount
}

/**
 * The section's own view_more action is preferred. Otherwise a navigation action to the pager base
 * URL, titled with the section title, is used.
 */
fun Section<*>.createSeeMoreTile(): Tile? {
    val tile = Tile().apply {
        type = "see_more"
    }
    val action = actionMap?.get("view_more")
    if (action != null) {
        tile.actionMap = mapOf("view_more" to action)
        tile.onClickActionKeys = arrayOf("view_more")
        return tile
    }
    // Returns null when there is neither a view_more action nor a base URL.
    val url = getBaseUrl() ?: return null
    tile.addNavAction(getTitle(), url, "section")
    return tile
}

fun Section<*>?.showSeeMoreButton() = this?.actionMap?.getAction("view_more") != null

fun Section<*>?.getEmptyText() = this?.context?.emptyText ?: ""

fun Section<*>?.hasEmptyText() = !TextUtils.isEmpty(getEmptyText())

/**
 * A null section or null item list counts as empty.
 */
fun Section<*>?.isEmpty() = this?.items?.isEmpty() ?: true

fun Section<*>?.hasDescription() = this?.descriptionFormatter != null

fun Section<*>?.hasHeader() = this?.title != null || this?.titleFormatter != null

fun SectionContext?.isContinueWatching() = this?.isContinueWatching() ?: false

fun Section<*>?.getBaseUrl() = this?.pager?.base

/**
 * The non-null argument is compared first, so a null context always yields false.
 */
fun SectionContext?.isLayout(value: String) = value == this?.layout

fun SectionContext?.isDisplayType(value: String) = value == this?.displayType

fun SectionContext?.isBanner() = isBanner1() || isBanner2() || isBanner3() || isBanner4()

// DISPLAY TYPE
fun Section<*>.isBanner1() = context.isBanner1()

fun SectionContext?.isBanner1() = this?.isDisplayType("banner_1") ?: false

fun Section<*>.isBanner2(): Boolean = context.isBanner2()

fun SectionContext?.isBanner2() = this?.isDisplayType("banner_2") ?: false

fun Section<*>.isBanner3() = context.isBanner3()

fun SectionContext?.isBanner3() = this?.isDisplayType("banner_3") ?: false

fun Section<*>.isBanner4() = context.isBanner4()

fun SectionContext?.isBanner4() = this?.isDisplayType("banner_4") ?: false

fun Section<*>.isBannerAd() = context.isBannerAd()

fun SectionContext?.isBannerAd() = this?.isDisplayType("advertising") ?: false

fun Section<*>.displayTagSection() = context.isDisplayType("tag")

fun Section<*>.displayBannerProductSection() =
    context.isDisplayType("banner_product")

fun Section<*>.displayChannelSection() = context.isDisplayType("logo")

fun Section<*>.displayEmptySection() = isEmpty() && hasEmptyText()

fun SectionContext?.isSelectable() = isDisplayType("selectable_kind")

fun Section<*>.displayPaywallBanner() = context.isDisplayType("banner_paywall")

fun Section<*>.displayCarouselSection() = context.isLayout("carousel")

/**
 * Missing items or a missing context default to the poster variant.
 */
fun TileSection?.getSeeMoreViewType() = when {
    this?.items.isNullOrEmpty() || this?.context == null -> {
        ItemType.SEE_MORE_POSTER
    }
    // A list layout wins over the item type, and only the first item's type is examined.
    context.layout == "list" -> ItemType.SEE_MORE_INLINE
    items?.get(0)?.type == "person" -> ItemType.SEE_MORE_CIRCLE
    items?.get(0)?.type == "channel" -> ItemType.SEE_MORE_SQUARE
    else -> ItemType.SEE_MORE_POSTER
}
