/*
 * Declares the Koin modules for in-app purchase results. There is one shared
 * IapResultRepositoryImpl, and two factory use cases are built on each injection from dependencies
 * resolved by get().
 */
package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module
import tv.molotov.core.iap.domain.repository.IapResultRepository
import tv.molotov.core.iap.domain.usecase.createIapResultFlow
import tv.molotov.core.iap.domain.usecase.createSetIapResultUseCase

private val repositoryModule = module {
    single<IapResultRepository> { IapResultRepositoryImpl() }
}

private val useCaseModule = module {
    factory { createSetIapResultUseCase(get()) }
    factory { createIapResultFlow(get()) }
}

/**
 * Built once, so every call to getModules returns this same list.
 */
private val modules: List<Module> = (repositoryModule + useCaseModule)

fun getModules(): List<Module> = modules
