/*
 * Registers the in-app purchase result repository and its two use cases with Koin, joining both
 * modules into one list that getAllModules returns.
 */
package tv.molotov.core.iap

import org.koin.core.module.Module
import org.koin.dsl.module
import tv.molotov.core.iap.domain.repository.IapResultRepository
import tv.molotov.core.iap.domain.usecase.IapResultFlow
import tv.molotov.core.iap.domain.usecase.SetIapResultUseCase
import tv.molotov.core.iap.domain.usecase.getIapResultFlowFactory as getIapResultFlowUseCase
import tv.molotov.core.iap.domain.usecase.createSetIapResultUseCase as setIapResultUseCase
import unnamed.IapResultRepositoryImpl

private val domainModules = module {
    // Declared with single, so one repository instance is created and handed to both use cases.
    single<IapResultRepository> { IapResultRepositoryImpl() }
}

private val useCaseModule = module {
    // Use cases are factories, so every injection builds a fresh wrapper around the shared
    // repository.
    factory<SetIapResultUseCase> { setIapResultUseCase(repository = get<IapResultRepository>()) }
    factory<IapResultFlow> { getIapResultFlowUseCase(repository = get<IapResultRepository>()) }
}

private val allModules = domainModules + useCaseModule

fun getAllModules() = allModules
