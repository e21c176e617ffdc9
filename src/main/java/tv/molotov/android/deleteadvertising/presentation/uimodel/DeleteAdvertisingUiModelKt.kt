/*
 * Builds the screen models for the ad-removal offer from DeleteAdvertisingData: one full UI model
 * plus a per-card model looked up by position. toUiModel takes its visibility and loading flags
 * and every click handler from the caller and binds them into the model, so the model itself holds
 * no logic. Each bundle card click reports both its position and the matching bundle card. Both
 * builders index into the data's lists directly, so the data must hold enough entries for the
 * positions they read.
 */
package tv.molotov.android.deleteadvertising.presentation.uimodel

import tv.molotov.core.shared.domain.model.items.InteractionsEntity
import tv.molotov.designSystem.button.ButtonUiModel
import tv.molotov.designSystem.formatter.toUiModel
import unnamed.BundleCard
import unnamed.BundleCardItemUiModel
import unnamed.BundleCardUiModel
import unnamed.DeleteAdvertisingData
import unnamed.DeleteAdvertisingUiModel

/**
 * Both columns are built from the same mapped list: firstColumn takes its first entry, or null
 * when there are no cards. With three cards, the first column gets index 0 and the last gets index
 * 2, so the middle card appears in neither. buttons must hold at least two entries or indexing
 * throws.
 */
fun DeleteAdvertisingData.toUiModel(
    isBuyVisible: Boolean,
    isLoading: Boolean,
    onBuyClick: () -> Unit,
    onMentionsClick: (InteractionsEntity.Button) -> Unit,
    onCloseClick: () -> Unit,
    onBundleCardClick: (Int, BundleCard) -> Unit
): DeleteAdvertisingUiModel = DeleteAdvertisingUiModel(
    firstColumn = bundleCards
        .mapIndexed { index, item ->
            BundleCardItemUiModel(
                item.id,
                item.title,
                item.subtitle,
                item.price,
                item.tag,
                { onBundleCardClick.invoke(index, bundleCards[index]) }
            )
        }
        .firstOrNull(),
    // The second column is only filled when there is more than one bundle card
    lastColumn = bundleCards
        .mapIndexed { index, item ->
            BundleCardItemUiModel(
                item.id,
                item.title,
                item.subtitle,
                item.price,
                item.tag,
                { onBundleCardClick.invoke(index, bundleCards[index]) }
            )
        }
        .takeIf { it.size > 1 }
        ?.lastOrNull(),
    firstButton = ButtonUiModel(
        buttons[0].label?.toUiModel(),
        onClick = { onMentionsClick.invoke(buttons[0].button) }
    ),
    secondButton = ButtonUiModel(
        buttons[1].label?.toUiModel(),
        onClick = { onMentionsClick.invoke(buttons[1].button) }
    ),
    title = title,
    description = description,
    isBuyVisible = isBuyVisible,
    isLoading = isLoading,
    onBuyClick = onBuyClick,
    onCloseClick = onCloseClick
)

/**
 * position equals the given index, which must be within bundleCards or the lookup throws.
 */
fun DeleteAdvertisingData.toBundleCardUiModel(index: Int) = BundleCardUiModel(
    id = bundleCards[index].id,
    position = index,
    imageUrl = bundleCards[index].details.imageUrl,
    imageDescription = bundleCards[index].details.label
)
