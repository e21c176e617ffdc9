/*
 * Koin module for friction overquota: one shared repository, a new use case built on that
 * repository each time one is injected, and one shared view model.
 */
package tv.molotov.android.player.friction

import org.koin.dsl.module
import tv.molotov.android.player.friction.domain.repository.FrictionOverquotaRepository
import tv.molotov.android.player.friction.domain.usecase.FrictionOverquotaUseCase
import tv.molotov.android.player.friction.ui.FrictionOverquotaViewModel
import unnamed.FrictionOverquotaRepositoryImpl
import unnamed.createFrictionOverquotaUseCase

val frictionOverquotaModule = module {
    single<FrictionOverquotaRepository> {
        FrictionOverquotaRepositoryImpl()
    }

    factory<FrictionOverquotaUseCase> {
        createFrictionOverquotaUseCase(get())
    }

    // As a single, every consumer shares one view model, including its seek count and running job.
    single {
        FrictionOverquotaViewModel(get())
    }
}
