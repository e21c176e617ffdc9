package unnamed

import tv.molotov.android.paymentselector.domain.repository.PaymentSelectorRepository
import tv.molotov.android.paymentselector.domain.usecase.PaymentSelectorLandingFlow

/**
 * Delegates every ig3 member to the flow that getPaymentSelectorLandingFlow returns once, at
 * construction.
 */
class RepositoryLandingFlow internal constructor(
    repository: PaymentSelectorRepository
) : PaymentSelectorLandingFlow, ig3<PaymentSelectorLandingEntity> by repository.getPaymentSelectorLandingFlow()
