package unnamed

import kotlinx.coroutines.flow.Flow
import tv.molotov.android.payment.recap.domain.repository.IapLandingRepository
import tv.molotov.android.payment.recap.domain.usecase.IapLandingFlow

/**
 * [IapLandingFlow] implementation.
 */
internal class IapLandingFlowImpl(repository: IapLandingRepository) : IapLandingFlow, Flow<IapLandingEntity> by repository.iapLandingFlow
