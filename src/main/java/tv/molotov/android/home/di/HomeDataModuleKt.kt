/*
 * Wires the home feature for dependency injection: one module builds the API, both data sources
 * and the WebSocket flow factory, the other builds the repository from them. Each binding is a
 * single, so each type is built once per container and shared.
 */
package tv.molotov.android.home.di

import tv.molotov.android.home.api.HomeApi
import tv.molotov.android.home.api.NetworkHomeDataSource
import tv.molotov.android.home.api.WebSocketLiveHomeDataSource
import tv.molotov.android.home.api.model.Topic
import tv.molotov.android.home.api.websocket.WebSocketFlowFactory
import tv.molotov.android.home.data.datasource.HomeDataSource
import tv.molotov.android.home.data.datasource.LiveHomeDataSource
import tv.molotov.android.home.data.repo.DefaultHomeRepository
import tv.molotov.android.home.domain.repo.HomeRepository

import retrofit2.Retrofit

import unnamed.DispatcherSource
import org.koin.core.module.Module
import unnamed.ModuleDsl
import unnamed.QualifierFactory

private val dataModule = ModuleDsl.module {
    single<HomeApi> {
        // HomeApi is created from the Retrofit registered under the AUTH_RETROFIT qualifier, not
        // from an unqualified Retrofit.
        get<Retrofit>(QualifierFactory.named("AUTH_RETROFIT")).create(HomeApi::class.java)
    }
    single<HomeDataSource> {
        NetworkHomeDataSource(
            api = get(),
            deviceType = get(),
        )
    }
    single<LiveHomeDataSource> {
        WebSocketLiveHomeDataSource(
            webSocketFlowFactory = get(),
            appInfos = get(),
        )
    }
    single {
        WebSocketFlowFactory(
            okHttpClient = get(QualifierFactory.named("AUTH_RETROFIT")),
            topic = Topic.PUBLIC_LIVE,
        )
    }
}

private val repositoryModule = ModuleDsl.module {
    single<HomeRepository> {
        DefaultHomeRepository(
            dispatcher = DispatcherSource.background(),
            homeDataSource = get(),
            liveHomeDataSource = get(),
            sessionRepository = get(),
            actionsRepository = get(),
            configRepository = get(),
            referencesRepository = get(),
            userRepository = get(),
            userRightsRepository = get(),
        )
    }
}

/**
 * Combined once when the file is initialised, so every getModules call returns the same list.
 */
private val modules = dataModule.plus(repositoryModule)

/**
 * Provides access to all home modules
 */
internal fun getModules(): List<Module> = modules
