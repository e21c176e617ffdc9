/*
 * Registers Koin bindings for the pre-app-start chain: an API built from the Retrofit named
 * "AUTH_RETROFIT" feeds a network data source, which backs the repository, which the use case
 * wraps.
 */
package tv.molotov.core.preAppstart

import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.core.preAppstart.api.NetworkPreAppStartDataSource
import tv.molotov.core.preAppstart.api.PreAppStartApi
import tv.molotov.core.preAppstart.data.DefaultPreAppStartRepository
import tv.molotov.core.preAppstart.data.PreAppStartDataSource
import tv.molotov.core.preAppstart.domain.GetPreAppStartUseCase
import tv.molotov.core.preAppstart.domain.PreAppStartRepository
import tv.molotov.core.preAppstart.domain.createGetPreAppStartUseCase as getPreAppStartUseCase

/**
 * The Koin module for PreAppStart related things
 */
val preAppStartModule = module {
    factory<PreAppStartApi> {
        (get<Retrofit>(named("AUTH_RETROFIT"))).create(PreAppStartApi::class.java)
    }

    factory<PreAppStartDataSource> {
        NetworkPreAppStartDataSource(api = get())
    }

    // Single, so every use case shares one repository instance, while the API, data source and use
    // case are rebuilt on each request.
    single<PreAppStartRepository> {
        DefaultPreAppStartRepository(
            dataSource = get()
        )
    }

    factory<GetPreAppStartUseCase> {
        getPreAppStartUseCase(repository = get())
    }
}
