/*
 * Maps a payment selector offer to a selection UI model that holds its index and the buy button's
 * formatted interactions. When the button or its title formatter is null, the title model is null.
 */
package unnamed

import tv.molotov.android.paymentselector.domain.model.PaymentSelectorOfferEntity

internal fun PaymentSelectorOfferEntity.toPaymentOffer(
    index: Int
): PaymentOfferSelectionUiModel {
    val paymentOfferUiModelInteraction = buyButton?.titleFormatter?.toFormattedInteractions()
    return PaymentOfferSelectionUiModel(
        index = index,
        buttonTitleFormatterUiModel = paymentOfferUiModelInteraction
    )
}
