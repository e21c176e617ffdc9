package unnamed

import tv.molotov.android.deleteadvertising.domain.model.BundleDeleteAdEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity

/**
 * Builds the ad removal screen's models from its [PromotionBanner].
 */
object PromotionBannerMapper {

    /**
     * A large screen outside a bottom sheet shows the landscape picture, else the portrait one;
     * the cards are the first two offers, each selecting itself by its index.
     */
    fun toModal(
        promotionBanner: PromotionBanner,
        isLargeScreen: Boolean,
        isBottomSheet: Boolean,
        handleClose: () -> Unit,
        handleBuy: () -> Unit,
        handleMentions: (InteractionsEntity.Button) -> Unit,
        handleBundleCardSelection: (Int, BundleDeleteAdEntity) -> Unit
    ): DeleteAdModal {
        val cards = promotionBanner.bundles.mapIndexed { index, bundle ->
            DeleteAdModal.Card(
                header = bundle.header,
                title = bundle.title,
                subtitle = bundle.subtitle,
                isPopular = bundle.isPopular,
                onClick = { handleBundleCardSelection(index, bundle) }
            )
        }
        val mentions = promotionBanner.buttons.firstOrNull()
        return DeleteAdModal(
            title = promotionBanner.title,
            imageUrl = if (isLargeScreen && !isBottomSheet) {
                promotionBanner.landscapeImageUrl
            } else {
                promotionBanner.portraitImageUrl
            },
            isIconVisible = !isBottomSheet,
            firstBundle = cards.getOrNull(0),
            secondBundle = cards.getOrNull(1),
            secondaryButtonTitle = mentions?.title,
            onSecondaryButtonClick = { mentions?.let { handleMentions(it.interactionsEntity) } },
            onBuyClick = handleBuy,
            onCloseClick = handleClose
        )
    }

    /**
     * The selected offer with its buy button; null when no offer stands at [selectedIndex].
     */
    fun toSelectedUim(selectedIndex: Int, promotionBanner: PromotionBanner): BundleSelectedUiModel? =
        promotionBanner.bundles.getOrNull(selectedIndex)?.let { bundle ->
            BundleSelectedUiModel(
                header = bundle.header,
                index = selectedIndex,
                buttonTitle = bundle.buyButton.title,
                apiAction = bundle.buyButton.interactionsEntity
            )
        }
}
