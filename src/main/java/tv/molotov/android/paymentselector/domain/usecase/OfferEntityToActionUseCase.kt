/*
 * Maps one payment selector offer to a PaymentSelectorViewModel view action, with the IapManager
 * passed in on every call.
 */
package tv.molotov.android.paymentselector.domain.usecase

import tv.molotov.android.paymentselector.domain.model.PaymentSelectorOfferEntity
import tv.molotov.component.iap.domain.manager.IapManager
import unnamed.PaymentSelectorViewModel

interface OfferEntityToActionUseCase {
    operator fun invoke(
        iapManager: IapManager,
        offerEntity: PaymentSelectorOfferEntity
    ): PaymentSelectorViewModel.ViewAction
}
