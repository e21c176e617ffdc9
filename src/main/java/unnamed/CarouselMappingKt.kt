/*
 * Turns a bundle-options entity into a card-list UI model, choosing a grid or list layout, and
 * turns each option into a card model whose pay and click actions call back with that same option.
 */
package unnamed

import tv.molotov.designSystem.carousel.LayoutManagerType

fun BundleOptionsEntity.toCardOptionListUiModel(
    shouldBeDisplayedInGrid: Boolean,
    onClick: (BundleOption) -> Unit,
    onPay: (BundleOption) -> Unit
): CardOptionListUiModel {
    // Grid layout takes its span from DefaultGridSpan; otherwise a plain list layout is used.
    val type = if (shouldBeDisplayedInGrid) LayoutManagerType.Grid(DefaultGridSpan) else LayoutManagerType.List()
    // Cards in this list are always built with isDisplayedInDetails set to false.
    val list = bundleOptions.map { it.toUiModel(false, onClick, onPay) }
    return CardOptionListUiModel(list, type, shouldBeDisplayedInGrid)
}

/**
 * A null subtitle becomes an empty description, and a null onClick leaves onClickAction null;
 * every card starts uncollapsed.
 */
fun BundleOption.toUiModel(
    isDisplayedInDetails: Boolean,
    onClick: ((BundleOption) -> Unit)?,
    onPay: ((BundleOption) -> Unit),
) = CardOptionUiModel(
    title = title,
    description = subtitle ?: "",
    logoUrl = logoUrl,
    chipTitle = buyButtonTitle,
    chipSubtitle = buyButtonSubtitle,
    imageUrl = imageUrl,
    isPurchased = isPurchased,
    isCollapsed = false,
    isDisplayedInDetails = isDisplayedInDetails,
    onPayAction = { onPay(this) },
    onClickAction = onClick?.let { { onClick(this) } },
)
