package unnamed

import tv.molotov.android.paymentselector.domain.repository.PaymentSelectorRepository
import tv.molotov.android.paymentselector.domain.usecase.PaymentSelectorLandingFlow
import kotlinx.coroutines.flow.Flow

/**
 * Delegates every Flow member to the flow that getPaymentSelectorLandingFlow returns once, at
 * construction.
 */
class RepositoryLandingFlow internal constructor(
    repository: PaymentSelectorRepository
) : PaymentSelectorLandingFlow, Flow<PaymentSelectorLandingEntity?> by repository.getPaymentSelectorLandingFlow()
