/*
 * Maps payment selector domain entities to UI models for a screen with two offers. The landing
 * mapper reads at most the first two offers and the first two buttons by index. It turns each
 * formatted text field into display content through toFormattedInteractions. It wraps the caller's
 * callbacks so that each card or button click reports the entity behind it. Missing entries
 * produce empty, non-clickable models rather than failures.
 */
package unnamed

import tv.molotov.designSystem.button.ButtonUiModel

import tv.molotov.android.paymentselector.domain.model.PaymentSelectorOfferEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity

/**
 * The receiver may be null. In that case every text field is null and isClickable is false, but
 * onCardClickAction is still attached.
 */
fun PaymentSelectorOfferEntity?.toCardModel(onCardClickAction: () -> Unit) = PaymentSelectorOfferUiModel(
    isClickable = this?.clickable ?: false,
    header = this?.header?.toFormattedInteractions { },
    title = this?.title?.toFormattedInteractions { },
    subtitle = this?.subtitle?.toFormattedInteractions { },
    subtitleNote = this?.subtitleNote?.toFormattedInteractions { },
    description = this?.description?.toFormattedInteractions { },
    banner = this?.banner?.toFormattedInteractions { },
    onCardClickAction = onCardClickAction,
)

/**
 * Card clicks report the offer's list position (0 or 1) together with the entity. Buttons at
 * indices 0 and 1 become the privacy and terms buttons, and each forwards its interactions entity
 * to onMentionsClick.
 */
fun PaymentSelectorLandingEntity.toOfferUiModel(
    onCardClickAction: (Int, PaymentSelectorOfferEntity) -> Unit,
    onBuyAction: () -> Unit,
    onMentionsClick: (InteractionsEntity.Button) -> Unit,
): PaymentSelectorUiModel {
    // getOrNull keeps a list with fewer than two offers from throwing. With a single offer,
    // secondOffer is null and its card's click does nothing.
    val firstOffer = offers.getOrNull(0)
    val secondOffer = offers.getOrNull(1)
    return PaymentSelectorUiModel(
        portraitBackgroundUrl = portraitBackgroundImageUrl,
        landscapeBackgroundUrl = landscapeBackgroundImageUrl,
        logoUrl = product.logoUrl,
        title = pageTitle?.toFormattedInteractions { },
        subtitle = pageSubtitle?.toFormattedInteractions { },
        productHeader = product.header?.toFormattedInteractions { },
        claims = product.features?.toFormattedInteractions { },
        firstOffer = firstOffer.toCardModel(
            onCardClickAction = {
                firstOffer?.let { onCardClickAction(0, firstOffer) }
            },
        ),
        secondOffer = secondOffer.toCardModel(
            onCardClickAction = {
                secondOffer?.let { onCardClickAction(1, secondOffer) }
            },
        ),
        footNote = pageSubtitleNote?.toFormattedInteractions { },
        privacyButton = ButtonUiModel(
            buttons.getOrNull(0)?.titleFormatter?.toFormattedInteractions(),
            onClick = {
                buttons.getOrNull(0)?.let { onMentionsClick(it.interactionsEntity) }
            },
        ),
        termsButton = ButtonUiModel(
            buttons.getOrNull(1)?.titleFormatter?.toFormattedInteractions(),
            onClick = {
                buttons.getOrNull(1)?.let { onMentionsClick(it.interactionsEntity) }
            },
        ),
        onBuyAction = onBuyAction,
    )
}
