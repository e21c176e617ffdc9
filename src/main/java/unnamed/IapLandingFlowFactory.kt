package unnamed

import kotlinx.coroutines.flow.FlowCollector
import tv.molotov.android.payment.recap.domain.repository.IapLandingRepository
import tv.molotov.android.payment.recap.domain.usecase.IapLandingFlow
import tv.molotov.android.payment.recap.domain.usecase.RefreshIapLandingUseCase

/**
 * Makes the in-app purchase landing's [IapLandingFlow] from its repository's flow.
 */
object IapLandingFlowFactory {
    fun create(repository: IapLandingRepository): IapLandingFlow = object : IapLandingFlow {
        override suspend fun collect(collector: FlowCollector<IapLandingEntity?>) {
            repository.getIapLandingFlow().collect(collector)
        }
    }
}

/**
 * Makes the landing's [RefreshIapLandingUseCase]: a refresh of its repository.
 */
object RefreshIapLandingUseCaseFactory {
    fun create(repository: IapLandingRepository): RefreshIapLandingUseCase = object : RefreshIapLandingUseCase {
        override suspend fun invoke() = repository.refreshIapLanding()
    }
}
