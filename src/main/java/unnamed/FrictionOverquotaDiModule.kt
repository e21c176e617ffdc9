/*
 * Registers the Koin bindings for friction overquota: one shared repository, a new use case for
 * each request, and one shared manager.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module
import tv.molotov.android.player.friction.domain.repository.FrictionOverquotaRepository
import tv.molotov.android.player.friction.domain.usecase.FrictionOverquotaUseCase

val frictionOverquotaModule: Module = module {
    single<FrictionOverquotaRepository> { FrictionOverquotaRepositoryImpl() }

    // Because this is a factory, each get() builds a new use case around the single repository.
    factory<FrictionOverquotaUseCase> {
        createFrictionOverquotaUseCase(get())
    }

    single { FrictionOverquotaManager(get()) }
}
