/*
 * Builds a PaymentSelectorLandingFlow by wrapping the repository in RepositoryLandingFlow;
 * @JvmStatic lets Java call it without INSTANCE.
 */
package unnamed

import tv.molotov.android.paymentselector.domain.repository.PaymentSelectorRepository
import tv.molotov.android.paymentselector.domain.usecase.PaymentSelectorLandingFlow

object LandingFlowFactory {

    @JvmStatic
    fun createLandingFlow(
        repository: PaymentSelectorRepository
    ): PaymentSelectorLandingFlow {
        return RepositoryLandingFlow(repository)
    }
}
