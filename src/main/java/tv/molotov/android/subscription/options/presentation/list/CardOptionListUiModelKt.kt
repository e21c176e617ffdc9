/*
 * Maps bundle options into the card list the options screen shows, wrapping each entity's click
 * and pay handlers in closures bound to that entity.
 */
package tv.molotov.android.subscription.options.presentation.list

import tv.molotov.android.subscription.options.domain.model.BundleOptionEntity
import tv.molotov.designSystem.carousel.LayoutManagerType
import unnamed.BundleOptions
import tv.molotov.android.subscription.options.presentation.list.CardOptionListUiModel
import unnamed.CardOptionUiModel
import unnamed.OptionsGridConfig

internal fun BundleOptions.toCardOptionList(
    useGridList: Boolean,
    onClick: (BundleOptionEntity) -> Unit,
    onPay: (BundleOptionEntity) -> Unit
): CardOptionListUiModel {
    // These cards are never marked as selected, and a single flag chooses both the layout manager
    // and isGridList.
    return CardOptionListUiModel(
        options = this.bundleOptions.map { it.toUiModel(false, onClick, onPay) },
        layoutManagerType = if (useGridList) LayoutManagerType.Grid(OptionsGridConfig) else LayoutManagerType.List(),
        isGridList = useGridList
    )
}

internal fun BundleOptionEntity.toUiModel(
    isSelected: Boolean,
    onClick: ((BundleOptionEntity) -> Unit)?,
    onPay: (BundleOptionEntity) -> Unit
): CardOptionUiModel {
    return CardOptionUiModel(
        imageUrl = imageUrl,
        titleHtml = titleHtml ?: "",
        shortDescriptionHtml = shortDescriptionHtml,
        ctaText = ctaText,
        subCta = subCta,
        promoCode = promoCode,
        isAlreadyActive = isAlreadyActive(),
        isHighlighted = false,
        isSelected = isSelected,
        onClick = onClick?.let { click -> { click(this) } },
        onPayClick = { onPay(this) }
    )
}
