/*
 * Wires parental control into Koin as a chain: the Retrofit API feeds a network data source, which
 * feeds a singleton repository that every use case factory receives. The three modules are
 * combined into one list for the app to load.
 */
package tv.molotov.core.parentalcontrol

import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.create
import tv.molotov.core.parentalcontrol.api.NetworkParentalControlDataSource
import tv.molotov.core.parentalcontrol.api.ParentalControlApi
import tv.molotov.core.parentalcontrol.data.datasource.ParentalControlDataSource
import tv.molotov.core.parentalcontrol.data.repository.DefaultParentalControlRepository
import tv.molotov.core.parentalcontrol.domain.repository.ParentalControlRepository
import tv.molotov.core.parentalcontrol.domain.usecase.createIsPinCodeSetUseCase
import tv.molotov.core.parentalcontrol.domain.usecase.createParentalControlLevelFlow
import tv.molotov.core.parentalcontrol.domain.usecase.createRefreshParentalControlLevelUseCase
import tv.molotov.core.parentalcontrol.domain.usecase.createSetParentalControlLevelUseCase
import tv.molotov.core.parentalcontrol.domain.usecase.createSetPinCodeUseCase

private val parentalControlDataModule = module {
    // Koin fails at lookup unless a Retrofit is registered under the AUTH_RETROFIT qualifier.
    single {
        get<Retrofit>(qualifier = named("AUTH_RETROFIT")).create<ParentalControlApi>()
    }
    // A factory builds a new data source per request, but the singleton repository asks only once.
    factory<ParentalControlDataSource> {
        NetworkParentalControlDataSource(api = get())
    }
}

private val parentalControlRepositoryModule = module {
    // Singleton, so every use case below shares this one repository.
    single<ParentalControlRepository> {
        DefaultParentalControlRepository(dataSource = get())
    }
}

private val parentalControlUsecaseModule = module {
    // Each injection builds a fresh use case around the shared repository.
    factory { createParentalControlLevelFlow(repository = get()) }
    factory { createRefreshParentalControlLevelUseCase(repository = get()) }
    factory { createSetParentalControlLevelUseCase(repository = get()) }
    factory { createIsPinCodeSetUseCase(repository = get()) }
    factory { createSetPinCodeUseCase(repository = get()) }
}

/**
 * Using + on Koin modules yields a List<Module>, so all three are loaded together and every
 * dependency can resolve.
 */
private val parentalControlModules =
    parentalControlDataModule + parentalControlRepositoryModule + parentalControlUsecaseModule

fun getParentalControlModules() = parentalControlModules
