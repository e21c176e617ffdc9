/*
 * Koin modules wire the grid feature: an authenticated Retrofit builds GridApi, which feeds a
 * network GridDataSource. A keyed factory held as a single turns a grid url into a
 * DefaultGridRepository, built from that data source and the ActionsRepository. The GridFlow and
 * RefreshGridUseCase bindings take the url as a parameter and resolve their repository through
 * that factory.
 */
package tv.molotov.core.grid

import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.grid.api.GridApi
import tv.molotov.core.grid.api.NetworkGridDataSource
import tv.molotov.core.grid.data.datasource.GridDataSource
import tv.molotov.core.grid.data.repository.DefaultGridRepository
import tv.molotov.core.grid.domain.repository.GridRepository
import tv.molotov.core.grid.domain.usecase.GridFlow
import tv.molotov.core.grid.domain.usecase.RefreshGridUseCase
import tv.molotov.core.grid.domain.usecase.getGridFlowFactory as fetchGridUseCase
import tv.molotov.core.grid.domain.usecase.createRefreshGridUseCase as refreshGridUseCase
import unnamed.RepositoryFactory as KeyedFactory
import unnamed.onePerKey

private val gridDataModules = module {

    // GridApi
    single<GridApi> {
        // The qualifier picks the "AUTH_RETROFIT" binding, which must be declared in another
        // module, or this single fails on its first lookup.
        get<Retrofit>(named("AUTH_RETROFIT")).create(GridApi::class.java)
    }

    single<GridDataSource> {
        // DeviceType must also be bound in the graph.
        NetworkGridDataSource(get<GridApi>(), get<DeviceType>())
    }
}

private val gridDomainModules = module {

    // One repository per grid url, built on demand by the keyed factory and kept, so that the
    // grid's flow and its refresh share it
    single<KeyedFactory<String, GridRepository>>(named("GridRepositoryFactory")) {
        onePerKey { url: String ->
            DefaultGridRepository(
                url,
                get<GridDataSource>(),
                get<ActionsRepository>()
            )
        }
    }

    // Callers must pass the url with parametersOf, or destructuring the parameters fails.
    factory<GridRepository> { (url: String) -> get<KeyedFactory<String, GridRepository>>(named("GridRepositoryFactory")).create(url) }
}

private val gridUseCaseModule = module {

    // Both use cases pass their url on unchanged, so a GridFlow and a RefreshGridUseCase for the
    // same url resolve to the repository the keyed factory gives for that url.
    factory<GridFlow> { (url: String) -> fetchGridUseCase(get<GridRepository> { parametersOf(url) }) }
    factory<RefreshGridUseCase> { (url: String) -> refreshGridUseCase(get<GridRepository> { parametersOf(url) }) }
}

/**
 * Adding Koin modules with plus yields a list holding all three.
 */
val modules = gridDataModules + gridDomainModules + gridUseCaseModule
