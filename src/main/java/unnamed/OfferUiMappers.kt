package unnamed

import tv.molotov.designSystem.button.ButtonUiModel

import tv.molotov.android.paymentselector.domain.model.PaymentSelectorOfferEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity

/**
 * A null entity still gives a card: not clickable, every text null, with the click action kept.
 */
fun PaymentSelectorOfferEntity?.toCardModel(onCardClickAction: () -> Unit) = PaymentSelectorOfferUiModel(
    isClickable = this?.isClickable ?: false,
    header = this?.header?.toFormattedInteractions { },
    title = this?.title?.toFormattedInteractions { },
    subtitle = this?.subtitle?.toFormattedInteractions { },
    subtitleNote = this?.subtitleNote?.toFormattedInteractions { },
    description = this?.description?.toFormattedInteractions { },
    banner = this?.banner?.toFormattedInteractions { },
    onCardClickAction = onCardClickAction,
)

fun PaymentSelectorLandingEntity.toOfferUiModel(
    onCardClickAction: (Int, PaymentSelectorOfferEntity) -> Unit,
    onBuyAction: () -> Unit,
    onMentionsClick: (InteractionsEntity.Button) -> Unit,
): PaymentSelectorUiModel {
    // getOrNull means fewer than two offers gives empty cards instead of throwing. Offers after
    // the second are never shown.
    val firstOffer = offers.getOrNull(0)
    val secondOffer = offers.getOrNull(1)
    // The index sent to onCardClickAction is the offer's position in offers: 0 for oneClickOffer,
    // 1 for manualOffer. Button 0 is the mentions button and button 1 the terms button. Both call
    // onMentionsClick, and a missing button gets a null title and a click that does nothing.
    return PaymentSelectorUiModel(
        portraitBackgroundImageUrl = portraitBackgroundImageUrl,
        landscapeBackgroundImageUrl = landscapeBackgroundImageUrl,
        isSoon = product.isSoon,
        zendeskBanner = pageTitle?.toFormattedInteractions { },
        pageSubtitle = pageSubtitle?.toFormattedInteractions { },
        productSubtitle = product.subtitle?.toFormattedInteractions { },
        productTitle = product.title?.toFormattedInteractions { },
        oneClickOffer = firstOffer.toCardModel(
            onCardClickAction = {
                firstOffer?.let { onCardClickAction(0, firstOffer) }
            },
        ),
        manualOffer = secondOffer.toCardModel(
            onCardClickAction = {
                secondOffer?.let { onCardClickAction(1, secondOffer) }
            },
        ),
        pageSubtitleNote = pageSubtitleNote?.toFormattedInteractions { },
        mentionButton = ButtonUiModel(
            buttons.getOrNull(0)?.titleFormatter?.toFormattedInteractions(),
            onClick = {
                buttons.getOrNull(0)?.let { onMentionsClick(it.interactionsEntity) }
            },
        ),
        termsAndConditionsButton = ButtonUiModel(
            buttons.getOrNull(1)?.titleFormatter?.toFormattedInteractions(),
            onClick = {
                buttons.getOrNull(1)?.let { onMentionsClick(it.interactionsEntity) }
            },
        ),
        onBuyAction = onBuyAction,
    )
}
