/*
 * Builds a RefreshPaymentSelectorLandingUseCase that passes each call on to the repository's
 * refresh method.
 */
package unnamed

import unnamed.Result as Outcome
import tv.molotov.android.paymentselector.domain.repository.PaymentSelectorRepository
import tv.molotov.android.paymentselector.domain.usecase.RefreshPaymentSelectorLandingUseCase
import tv.molotov.core.request.error.DefaultErrorEntity

fun createRefreshUseCase(
    repository: PaymentSelectorRepository
): RefreshPaymentSelectorLandingUseCase {
    // The anonymous object captures the repository. It returns the repository's Outcome as it is,
    // with no mapping or error handling.
    return object: RefreshPaymentSelectorLandingUseCase {
        override suspend fun invoke(): Outcome<DefaultErrorEntity, Unit> {
            return repository.refreshPaymentSelectorLanding()
        }
    }
}
