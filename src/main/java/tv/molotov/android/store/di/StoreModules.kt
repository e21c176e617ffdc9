/*
 * Koin modules wiring the store feature, from network API up to use cases. StoreApi is created
 * from an authenticated Retrofit, a network data source wraps it, a single repository sits over
 * that source, and the flow and refresh use cases are built from the repository on each injection.
 * All three are joined with the screen module into the exported list.
 */
package tv.molotov.android.store.di

import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.android.store.api.NetworkStoreDataSource
import tv.molotov.android.store.api.StoreApi
import tv.molotov.android.store.data.datasource.StoreDataSource
import tv.molotov.android.store.data.repository.DefaultStoreRepository
import tv.molotov.android.store.domain.repository.StoreRepository
import tv.molotov.android.store.domain.usecase.StoreFlow
import tv.molotov.android.store.domain.usecase.StoreRefreshUseCase
import unnamed.StoreFlowFactory
import unnamed.StoreRefreshUseCaseFactory

private val storeDataModule = module {
    // Needs a Retrofit bound under the "AUTH_RETROFIT" qualifier, or resolving StoreApi fails.
    single<StoreApi> { get<Retrofit>(named("AUTH_RETROFIT")).create(StoreApi::class.java) }
    factory<StoreDataSource> { NetworkStoreDataSource(get()) }
}
private val storeRepositoryModule = module {
    // Being a singleton, it keeps one data source instance even though the data source is declared
    // as a factory.
    single<StoreRepository> { DefaultStoreRepository(get()) }
}
private val storeUsecaseModule = module {
    factory<StoreFlow> { StoreFlowFactory.create(get()) }
    factory<StoreRefreshUseCase> { StoreRefreshUseCaseFactory.create(get()) }
}
/**
 * storeModule comes from the screen module file and adds the view model binding.
 */
val modules = storeDataModule + storeRepositoryModule + storeUsecaseModule + storeModule
