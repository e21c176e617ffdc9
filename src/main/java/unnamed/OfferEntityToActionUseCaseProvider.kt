/*
 * Provides an OfferEntityToActionUseCase that converts a payment selector offer into a view
 * action.
 */
@file:JvmName("OfferEntityToActionUseCaseProvider")

package unnamed

import tv.molotov.android.paymentselector.domain.model.PaymentSelectorOfferEntity
import tv.molotov.android.paymentselector.domain.usecase.OfferEntityToActionUseCase
import tv.molotov.component.iap.domain.manager.IapManager
import unnamed.Result.Failure
import unnamed.Result.Success

fun provide(): OfferEntityToActionUseCase {
    return object : OfferEntityToActionUseCase {
        override fun invoke(
            iapManager: IapManager,
            offerEntity: PaymentSelectorOfferEntity
        ): PaymentSelectorViewModel.ViewAction {
            // A Failure becomes FailedAction with the nested error; a Success becomes
            // StartPurchaseAction carrying the IAP manager and the converted value.
            val result = offerEntity.toPaymentOfferResult()
            return when (result) {
                is Failure -> PaymentSelectorViewModel.ViewAction.FailedAction(result.error.error)
                is Success -> PaymentSelectorViewModel.ViewAction.StartPurchaseAction(iapManager, result.value)
            }
        }
    }
}
