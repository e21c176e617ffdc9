/*
 * Registers Koin singletons for the home feature. HomeApi is built from the Retrofit qualified
 * "AUTH_RETROFIT", and the same Retrofit feeds the WebSocketFlowFactory. The repository is
 * assembled from dependencies resolved by type. modules exposes both definition groups as one list
 * to load together.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.android.home.api.HomeApi
import tv.molotov.android.home.api.model.Topic
import tv.molotov.android.home.data.datasource.HomeDataSource
import tv.molotov.android.home.data.datasource.LiveHomeDataSource
import tv.molotov.android.home.domain.repo.HomeRepository

private val homeDataModule = module {

    single<HomeApi> {
        val retrofit: Retrofit = get(named("AUTH_RETROFIT"))
        retrofit.create(HomeApi::class.java)
    }

    single<HomeDataSource> { NetworkHomeDataSource(get(), get()) }

    single<LiveHomeDataSource> { WebSocketLiveHomeDataSource(get(), get()) }

    single<WebSocketFlowFactory> { WebSocketFlowFactory(get(named("AUTH_RETROFIT")), Topic.PUBLIC_LIVE) }
}

private val homeRepositoryModule = module {

    single<HomeRepository> {
        // Each get() resolves by type from the loaded modules, so every constructor parameter type
        // needs a registered definition or resolution fails.
        HomeRepositoryImpl(
            DefaultContextHolder.get(), get(), get(), get(), get(), get(), get(),
            get(), get()
        )
    }
}

/**
 * Home Dependencies
 */
object HomeModule {
    val modules: List<Module> = homeDataModule + homeRepositoryModule
}
