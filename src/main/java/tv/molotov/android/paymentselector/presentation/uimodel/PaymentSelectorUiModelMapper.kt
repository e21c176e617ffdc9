/*
 * Converts a payment selector domain entity into the UI model for a screen with at most two offer
 * cards, two top buttons and several text blocks. Text fields are converted with toUiModel and a
 * click action that does nothing. The offers at index 0 and 1 become cards whose click reports
 * that index and the offer entity back to the caller. Callers supply the card, buy and mention
 * callbacks, and the mapper keeps no state.
 */
package tv.molotov.android.paymentselector.presentation.uimodel

import tv.molotov.android.paymentselector.domain.model.PaymentSelectorOfferEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity
import tv.molotov.designSystem.button.ButtonUiModel
import tv.molotov.designSystem.formatter.toUiModel
import unnamed.PaymentSelectorEntity
import unnamed.PaymentSelectorOfferUiModel
import unnamed.PaymentSelectorUiModel

/**
 * A null receiver still yields a card, with isRecommended false and every text null, and the given
 * click action is passed through unchanged.
 */
fun PaymentSelectorOfferEntity?.toOfferUiModel(onCardClickAction: () -> Unit) =
    PaymentSelectorOfferUiModel(
        isRecommended = this?.isRecommended ?: false,
        title = this?.title?.toUiModel(onClickAction = {}),
        subtitle = this?.subtitle?.toUiModel(onClickAction = {}),
        price = this?.price?.toUiModel(onClickAction = {}),
        period = this?.period?.toUiModel(onClickAction = {}),
        badge = this?.badge?.toUiModel(onClickAction = {}),
        footnote = this?.footnote?.toUiModel(onClickAction = {}),
        onCardClickAction = onCardClickAction
    )

fun PaymentSelectorEntity.toPaymentSelectorUiModel(
    onCardClickAction: (Int, PaymentSelectorOfferEntity) -> Unit,
    onBuyAction: () -> Unit,
    onMentionsClick: (InteractionsEntity.Button) -> Unit
): PaymentSelectorUiModel {

    // Offers past index 1 are ignored; with only one offer, second is null, so its card is built
    // but its click does nothing.
    val first = offers.getOrNull(0)
    val second = offers.getOrNull(1)
    // Mention buttons are always built; a missing entry gives an empty label and a click that does nothing
    val firstButton = ButtonUiModel(
        buttons.getOrNull(0)?.label?.toUiModel(),
        onClick = { buttons.getOrNull(0)?.let { onMentionsClick(it.button) } }
    )
    val secondButton = ButtonUiModel(
        buttons.getOrNull(1)?.label?.toUiModel(),
        onClick = { buttons.getOrNull(1)?.let { onMentionsClick(it.button) } }
    )
    // title and subtitle pass through as they are. legalNotice comes from mentions.text, while
    // disclaimer comes from the entity's own legalNotice and warning comes from description.
    return PaymentSelectorUiModel(
        title = this.title,
        subtitle = this.subtitle,
        legalNotice = this.mentions.text,
        warning = this.description?.toUiModel(onClickAction = {}),
        disclaimer = this.legalNotice?.toUiModel(onClickAction = {}),
        mentionBadge = this.mentions.first?.toUiModel(onClickAction = {}),
        mentionDisclaimer = this.mentions.second?.toUiModel(onClickAction = {}),
        firstOffer = first.toOfferUiModel(
            onCardClickAction = {
                first?.let {
                    // The reported index is the card position, 0 here and 1 for the second card,
                    // paired with the offer entity captured when mapping.
                    onCardClickAction.invoke(
                        0,
                        it
                    )
                }
            }
        ),
        secondOffer = second.toOfferUiModel(
            onCardClickAction = {
                second?.let {
                    onCardClickAction.invoke(
                        1,
                        it
                    )
                }
            }
        ),
        hint = footnote?.toUiModel(onClickAction = {}),
        topLeftButton = firstButton,
        topRightButton = secondButton,
        onBuyAction = onBuyAction
    )
}
