package unnamed

import tv.molotov.android.payment.recap.domain.repository.IapLandingRepository
import tv.molotov.android.payment.recap.domain.usecase.IapLandingFlow

/**
 * Create a new Flow instance for [IapLandingEntity] for a given [IapLandingRepository].
 *
 * @param repository The repository targeted to create the flow
 *
 */
fun IapLandingFlow(repository: IapLandingRepository): IapLandingFlow = IapLandingFlowImpl(repository)
