/*
 * Turns bundle offer page entities into UI models for a detail page and a carousel. Click
 * callbacks are wrapped in lambdas that capture the entity or legal link for each item. Layout,
 * spacing and fallback text come from the passed Resources and device information.
 */
package unnamed

import unnamed.Result as Outcome
import android.content.res.Resources
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.designSystem.carousel.LayoutManagerType

/**
 * Builds a grid carousel item with the CLASSIFICATION span, spaced by dimen_second, and maps each
 * channel to name and picture.
 */
private fun BundleOfferClassification.toCarouselItem(resources: Resources): OfferClassificationUiModel {
    return OfferClassificationUiModel(
        title = this.title,
        channels = this.channels.map { it.toScopeModel() },
        carouselConfig = CarouselConfig(),
        layoutManagerType = LayoutManagerType.Grid(GridSpanCount.CLASSIFICATION),
        decorations = listOf(
            GridSpacingItemDecoration2(
                (resources.getDimensionPixelSize(R.dimen.dimen_second))
            )
        )
    )
}

private fun ChannelOfferEntity.toScopeModel() = ChannelOfferUiModel(
    name = this.name,
    pictureUrl = this.pictureUrl
)

private fun BundleBenefit.toRowItem() = ContentModel(
    title = title,
    subtitle = subtitle,
    description = description,
)

/**
 * Builds the detail model for the carousel entry at position.
 */
fun BundleOfferPageEntity.createItemModel(
    position: Int,
    resources: Resources,
    buttonAction: (BackendActionEntity) -> Unit,
    cgvCguAction: (LegalLink) -> Unit,
    deviceInfo: DeviceInformations,
): BundleOfferModel {
    val item = carousel[position]
    val legals = item.legalsFormatter
    // Phones get a plain list with no decorations, while tablets get a TABLET-span grid spaced by
    // dimen_third.
    val layoutType = if (!deviceInfo.isTablet()) {
        LayoutManagerType.List()
    } else LayoutManagerType.Grid(GridSpanCount.TABLET)
    val decorations = if (!deviceInfo.isTablet()) {
        null
    } else {
        listOf(
            GridSpacingItemDecoration2(
                (resources.getDimensionPixelSize(R.dimen.dimen_third))
            )
        )
    }
    // Without a legals formatter, the legal link falls back to plain text from blank_link.
    val legalLink: LegalLink = if (legals != null) {
        LegalLink.Formatter(legals)
    } else {
        LegalLink.Text(resources.getString(R.string.blank_link))
    }
    // The lambdas capture item and legalLink from this call. details and specificParts stay null
    // when channelList or benefits are null.
    return BundleOfferModel(
        pictureUrl = item.button.pictureUrl,
        onClickAction = { invokeButtonAction(buttonAction, item) },
        onClickCgvCguAction = { invokeCgvCguAction(cgvCguAction, legalLink) },
        layoutManagerType = layoutType,
        decorations = decorations,
        legalsFormatter = legals,
        details = item.channelList?.toSectionModel(resources),
        specificParts = item.benefits?.map { it.toRowItem() }
    )
}

private fun invokeButtonAction(buttonAction: (BackendActionEntity) -> Unit, item: BundleOfferEntity) {
    buttonAction.invoke(item.button.action)
}

private fun invokeCgvCguAction(cgvCguAction: (LegalLink) -> Unit, action: LegalLink) {
    cgvCguAction.invoke(action)
}

/**
 * Builds one image model per carousel entry, in carousel order. Each click passes its own entity,
 * and all images share the same imageLoaded callback.
 */
fun BundleOfferPageEntity.createCarouselModel(
    onClickItem: (BundleOfferEntity) -> Unit,
    imageLoaded: (Outcome<ImageNotLoaded, Unit>) -> Unit,
): BundleOfferListUiModel = BundleOfferListUiModel(
    title = title,
    images = carousel.map {
        OfferCarouselImageUiModel(
            imageUrl = it.item.pictureUrl,
            imageClicked = {
                invokeItemClick(onClickItem, it)
            },
            imageLoaded = imageLoaded
        )
    }
)

private fun invokeItemClick(onClickItem: (BundleOfferEntity) -> Unit, offerEntity: BundleOfferEntity) {
    onClickItem.invoke(offerEntity)
}

/**
 * Each channels entry becomes a grid carousel item, and every call creates a fresh
 * ItemListAdapter2.
 */
fun ChannelList.toSectionModel(resources: Resources) = OfferDetailUiModel(
    title = title,
    details = subtitle,
    channels = channels.map { it.toCarouselItem(resources) },
    adapter = ItemListAdapter2()
)
