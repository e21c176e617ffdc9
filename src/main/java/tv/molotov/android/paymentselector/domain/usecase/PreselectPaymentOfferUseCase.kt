/*
 * Picks the initial offer selection for a landing entity, returned as a view model Selection.
 */
package tv.molotov.android.paymentselector.domain.usecase

import unnamed.PaymentSelectorLandingEntity
import unnamed.PaymentSelectorViewModel

interface PreselectPaymentOfferUseCase {
    operator fun invoke(entity: PaymentSelectorLandingEntity): PaymentSelectorViewModel.Selection
}
