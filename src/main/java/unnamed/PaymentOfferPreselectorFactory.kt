/*
 * Builds a use case that picks which payment offer starts selected. It takes the first offer
 * flagged selected, then the first clickable one, and otherwise no offer.
 */
package unnamed

import tv.molotov.android.paymentselector.domain.usecase.PreselectPaymentOfferUseCase

object PaymentOfferPreselectorFactory {
    fun create(): PreselectPaymentOfferUseCase {
        return object : PreselectPaymentOfferUseCase {
            override fun invoke(entity: PaymentSelectorLandingEntity): PaymentSelectorViewModel.Selection {
                entity.offers.forEachIndexed { index, entity ->
                    if (entity.selected) return PaymentSelectorViewModel.Selection(index, entity, true)
                }
                entity.offers.forEachIndexed { index, entity ->
                    if (entity.clickable) {
                        return PaymentSelectorViewModel.Selection(index, entity, true)
                    }
                }
                // Index -1 with a null offer signals no preselection, as happens with an empty
                // list or when no offer is selected or clickable.
                return PaymentSelectorViewModel.Selection(-1, null, true)
            }
        }
    }
}
