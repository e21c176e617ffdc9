package tv.molotov.core

import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.dsl.koinApplication
import tv.molotov.core.iap.domain.model.IapResultEntity
import tv.molotov.core.iap.domain.usecase.IapResultFlow
import tv.molotov.core.iap.domain.usecase.SetIapResultUseCase
import tv.molotov.core.iap.getAllModules

/** A purchase result set through the use case reaches the result flow, as the Koin modules join them. */
class IapResultTest {
    @Test
    fun resultSetByTheUseCaseIsWhatTheFlowHolds() {
        val koin = koinApplication { modules(getAllModules()) }.koin
        val setIapResult = koin.get<SetIapResultUseCase>()

        setIapResult(IapResultEntity.Success("[{\"type\":\"navigation\"}]"))

        assertEquals(IapResultEntity.Success("[{\"type\":\"navigation\"}]"), koin.get<IapResultFlow>().value)
    }
}
