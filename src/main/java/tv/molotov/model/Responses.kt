/*
 * Turns network response objects into the catalog, detail, tab, single-section and product models
 * the UI receives. Most section lists come from buildCatalog, which attaches tooltips, then adds
 * the listed sections, then follows the order keys into the section maps. Each section it keeps is
 * overloaded and tagged with a tracking id through addSection. Every transform except the product
 * one then runs updatePrivateDataRepo, which passes each tile to UserDataStore.saveWatchProgress.
 * It then wraps the sections with a TrackPage or a merged metadata map.
 */
package tv.molotov.model

import android.text.SpannedString

import java.util.ArrayList
import java.util.HashMap

import tv.molotov.model.business.BannerType
import tv.molotov.model.business.BaseContent
import tv.molotov.model.business.Channel
import tv.molotov.model.business.build
import tv.molotov.model.business.buildStringWithoutHtml
import tv.molotov.model.business.SectionOverload
import tv.molotov.model.business.shouldDisplay
import tv.molotov.model.business.Tile
import tv.molotov.model.container.KeyItem
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.model.container.SectionMapWithAction
import tv.molotov.model.container.TabSectionList
import tv.molotov.model.container.TabSectionListResponse
import tv.molotov.model.container.TileSection
import tv.molotov.model.container.TooltipEntity
import tv.molotov.model.reponse.CatalogResponse
import tv.molotov.model.reponse.DetailHeader
import tv.molotov.model.reponse.DetailResponse
import tv.molotov.model.reponse.PersonHeader
import tv.molotov.model.reponse.Product
import tv.molotov.model.reponse.SingleSectionResponse
import tv.molotov.model.reponse.VideoHeader
import tv.molotov.model.response.ChannelDetailResponse
import tv.molotov.model.response.RatingItem
import tv.molotov.model.response.TileSectionResponse
import tv.molotov.model.response.WsDetailResponse
import tv.molotov.model.response.WsProduct
import tv.molotov.model.tracking.TrackPage

import unnamed.ActionPageState
import unnamed.UserDataStore
import unnamed.applyTrackingId
import unnamed.log

/**
 * Appends the section only when shouldDisplay accepts it, otherwise it just logs the slug. The
 * overload runs before the tracking id is applied, and both mutate the section in place.
 */
private fun addSection(
    output: MutableList<TileSection>,
    section: TileSection?,
    trackingId: String,
    overload: SectionOverload
) {
    if (section.shouldDisplay()) {
        overload.overloadSection(section)
        section.applyTrackingId(trackingId)
        output.add(section!!)
    } else {
        "Section is not valid: %s".log(section?.slug)
    }
}

/**
 * Output order is the sections list in its own order, followed by order-key entries in key order.
 * A section reached both ways is added twice, since nothing removes duplicates.
 */
fun SectionMapResponse?.buildCatalog(
    trackingId: String,
    overload: SectionOverload
): List<TileSection> {
    val sections = ArrayList<TileSection>()
    // A null receiver yields an empty list rather than null, so callers can always iterate the
    // result.
    if (this == null) {
        "The section map should not be null".log()
        return sections
    }
    // Attach each complete tooltip to the section it targets
    tooltips?.forEach { tooltip ->
        val title = tooltip.titleFormatter?.parts?.firstOrNull()?.text
        val content = tooltip.contentFormatter?.parts?.firstOrNull()?.text
        val actions = tooltip.actions
        val target = tooltip.target
        if (title != null && content != null && actions != null && target != null) {
            // Only this.sections is searched, and the first slug match wins. If no section
            // matches, nothing is set. A later tooltip with the same target overwrites an earlier
            // one.
            this.sections?.firstOrNull { it.slug == target }.apply {
                this?.tooltipEntity = TooltipEntity(title, content, actions)
            }
        }
    }
    this.sections?.forEach {
        addSection(sections, it, trackingId, overload)
    }

    val orderKeys = this.orderKeys
    // Without order keys, the sections already collected from the plain list are still returned.
    if (orderKeys == null) {
        "The order keys array should never be null".log()
        return sections
    }

    // isValid has already rejected null or blank inner keys, so the innerKey!! calls below cannot
    // fail. For example, mapKey "map_list" with innerKey "x" adds every section from
    // getSections("x").
    for (orderKey in orderKeys) {
        if (!orderKey.isValid()) {
            "Key is not valid: $orderKey".log()
            continue
        }
        if ("map_item" == orderKey.mapKey) {
            addSection(sections, this.getSection(orderKey.innerKey!!), trackingId, overload)
        } else if ("map_list" == orderKey.mapKey) {
            val sectionArray = this.getSections(orderKey.innerKey!!)
            if (sectionArray != null && sectionArray.isNotNullOrEmpty()) {
                for (section in sectionArray) {
                    addSection(sections, section, trackingId, overload)
                }
            }
        }
    }
    return sections
}

/**
 * Fixed order: person, seasons, season episodes, program episodes, casting, channel episodes.
 * Unlike buildCatalog, no shouldDisplay filter, overload or tracking id is applied here.
 */
private fun WsDetailResponse.buildDetailCatalog(): ArrayList<TileSection> {
    val sections = ArrayList<TileSection>()

    if (personSection != null) {
        sections.add(personSection)
    }
    if (seasonsSection != null) {
        sections.add(seasonsSection)
    }
    if (seasonEpisodeSections != null) {
        for (section in seasonEpisodeSections) {
            for (item in section.items.orEmpty()) {
                // Items of season episode sections are retyped in place, whatever type they
                // arrived with.
                item.type = "episode"
            }
            sections.add(section)
        }
    }
    if (programEpisodeSections != null) {
        sections.addAll(programEpisodeSections)
    }
    if (casting != null) {
        sections.add(casting)
    }
    if (channelEpisodeSections != null) {
        sections.addAll(channelEpisodeSections)
    }

    return sections
}

/**
 * The tracking id comes from this detail response's apiPage, not from the offer's. A null offer
 * still works because buildCatalog accepts a nullable receiver and returns an empty list.
 */
private fun WsDetailResponse.buildOfferCatalog(): ArrayList<TileSection> {
    val sections = ArrayList<TileSection>()
    val trackPage = TrackPage(apiPage)

    sections.addAll(offer.buildCatalog(trackPage.trackingId, SectionOverload.DEFAULT_OVERLOAD))

    return sections
}

/**
 * A key passes only if it is non-null, its innerKey is non-blank, and mapKey is one of the two
 * handled values. Any other mapKey is logged and skipped.
 */
private fun KeyItem?.isValid(): Boolean {
    return this != null &&
            !innerKey.isNullOrBlank() &&
            ("map_item" == mapKey || "map_list" == mapKey)
}

fun SectionMapResponse.transform(): CatalogResponse {
    val trackPage = TrackPage(this.apiPage)
    val sections = this.buildCatalog(trackPage.trackingId, SectionOverload.DEFAULT_OVERLOAD)
    sections.updatePrivateDataRepo()
    // No footer on this path, and the call-to-action is looked up under the "mplus_teasing" key.
    return CatalogResponse(
        catalog = sections,
        footer = null,
        pageTitle = this.apiPage?.title,
        page = trackPage,
        ctaAction = this.sectionsActions?.get("mplus_teasing"),
        advertising = this.advertising
    )
}

fun ChannelDetailResponse.transform(pageDescriptor: ActionPageState? = null): DetailResponse<Channel?> {
    val trackPage = TrackPage(this.apiPage)
    val sections = this.buildCatalog(trackPage.trackingId, SectionOverload.DEFAULT_OVERLOAD)
    sections.updatePrivateDataRepo()
    val header = if (channel != null) DetailHeader(channel) else null
    // The page descriptor's metadata goes in first, so the channel's metadata overrides it on
    // equal keys.
    trackPage.metadata.putAll(pageDescriptor?.metadata ?: HashMap())
    channel?.metadata?.let(trackPage.metadata::putAll)
    return DetailResponse(header, sections, trackPage.metadata, advertising = advertising)
}

fun WsDetailResponse.transform(pageDescriptor: ActionPageState): DetailResponse<BaseContent?> {
    var ratingItems: List<RatingItem>? = null
    if (this.ratings != null && this.ratings.programRating != null) {
        // A missing title or rating title becomes an empty span, and a missing pictoCount becomes
        // 0.
        ratingItems = this.ratings.programRating?.map { r ->
            RatingItem(
                r.title.build() ?: SpannedString(""),
                r.ratingTitle.build() ?: SpannedString(""),
                r.pictoCount ?: 0F)
        }
    }

    val hasFooter = this.offer?.footer != null

    // When an offer footer exists, the program header is built even if program is null. Season and
    // then person are only considered without a footer and without a program.
    val header = if (hasFooter || this.program != null) {
        VideoHeader(this.program, this.editorial, ratingItems)
    } else if (this.season != null) {
        VideoHeader(this.season, this.editorial, ratingItems)
    } else if (this.person != null) {
        PersonHeader(this.person)
    } else {
        null
    }

    // When the page metadata is already a MutableMap, the cast returns that same map, so the
    // putAll calls below write into the response's own apiPage metadata. Later sources win:
    // apiPage, then descriptor, then header content, then offer page.
    val metadata: MutableMap<String, String> = (this.apiPage?.metadata as? MutableMap<String, String>) ?: HashMap()
    metadata.putAll(pageDescriptor.metadata)
    header?.content?.metadata?.let(metadata::putAll)

    // A footer switches the whole body to the offer's section map instead of the detail sections.
    val sections: ArrayList<TileSection> = if (hasFooter) {
        this.offer?.apiPage?.metadata?.let(metadata::putAll)
        this.buildOfferCatalog()
    } else {
        this.buildDetailCatalog()
    }

    sections.updatePrivateDataRepo()

    // The generic banner takes precedence over the paywall one. Each counts only with a
    // titleFormatter, and its bannerType is set on the response's own tile.
    val banner: Tile? = when {
        this.banner?.titleFormatter != null -> this.banner.apply { bannerType = BannerType.GENERIC }
        this.bannerPaywall?.titleFormatter != null -> this.bannerPaywall.apply { bannerType = BannerType.PAYWALL }
        else -> null
    }

    return DetailResponse(
        header,
        sections,
        metadata,
        this.sharing,
        this.offer?.footer,
        banner,
        this.advertising,
        this.offer?.sectionsActions)
}

fun WsProduct.transform(): Product {
    // Each missing formatter becomes an empty span, and missing actions or metadata become empty
    // collections. Tiles here are not passed to UserDataStore.
    return Product(
        titleFormatter?.build() ?: SpannedString(""),
        subtitleFormatter?.build() ?: SpannedString(""),
        descriptionFormatter?.build() ?: SpannedString(""),
        priceFormatter?.build() ?: SpannedString(""),
        recurrenceFormatter?.build() ?: SpannedString(""),
        priceDescriptionFormatter?.build() ?: SpannedString(""),
        actionMap?.let { it.getActionsFromKeys(this.onClickActionKeys) } ?: emptyList(),
        metadata ?: HashMap()
    )
}

fun SectionMapResponse.transformToTabsResponse(): TabSectionListResponse? {
    val data: ArrayList<TabSectionList> = ArrayList()
    val trackingId = TrackPage(apiPage).trackingId
    val sections = this.buildCatalog(trackingId, SectionOverload.DEFAULT_OVERLOAD)
    sections.updatePrivateDataRepo()

    // The title is the HTML-stripped section title. This function always returns a response
    // despite the nullable return type.
    for (section in sections) {
        // Each section becomes a tab of its own; no sections gives an empty list.
        data.add(TabSectionList(apiPage, section.titleFormatter.buildStringWithoutHtml(), arrayListOf(section)))
    }
    return TabSectionListResponse(data)
}

private fun List<TileSection>.updatePrivateDataRepo(): Boolean =
    fold(false) { isPrivateData, section ->
        val hasPrivateData = section.updatePrivateDataRepo()
        isPrivateData || hasPrivateData
    }

/**
 * A section with null items reports false and saves nothing.
 */
private fun TileSection.updatePrivateDataRepo(): Boolean =
    this.items?.fold(false) { isPrivateData, tile ->
        val hasPrivateData = UserDataStore.saveWatchProgress(tile)
        isPrivateData || hasPrivateData
    } ?: false

fun TileSectionResponse.transform(): SingleSectionResponse {
    this.section?.updatePrivateDataRepo()
    // The tracking id here is the page slug, and the section skips shouldDisplay and the overload.
    this.section.applyTrackingId(this.apiPage?.slug)
    return SingleSectionResponse(
        section = section,
        pageTitle = apiPage?.title,
        page = TrackPage(apiPage)
    )
}

fun SectionMapWithAction.transform(pageDescriptor: ActionPageState): CatalogResponse {
    val trackPage = TrackPage(this.apiPage)
    val sections = this.buildCatalog(trackPage.trackingId, SectionOverload.DEFAULT_OVERLOAD)

    sections.updatePrivateDataRepo()

    // Unlike SectionMapResponse.transform, the descriptor metadata is merged into the TrackPage,
    // and the footer comes from this response.
    trackPage.metadata.putAll(pageDescriptor.metadata)

    return CatalogResponse(
        catalog = sections,
        footer = this.footer,
        pageTitle = this.apiPage?.title,
        page = trackPage,
        ctaAction = this.sectionsActions?.get("mplus_teasing"),
        advertising = this.advertising
    )
}
