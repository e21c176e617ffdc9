/*
 * Registers the parental control feature with Koin: a Retrofit-created API, a network data source,
 * one repository, and five use cases built from that repository. The three modules are combined
 * into the public modules list. Singles share one API and one repository per Koin container, while
 * factories build a new data source or use case on each resolution. The API depends on a Retrofit
 * bound under the AUTH_RETROFIT qualifier, so the first resolution of the API fails if no such
 * binding exists.
 */
package unnamed

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.core.parentalcontrol.api.NetworkParentalControlDataSource
import tv.molotov.core.parentalcontrol.api.ParentalControlApi
import tv.molotov.core.parentalcontrol.data.datasource.ParentalControlDataSource
import tv.molotov.core.parentalcontrol.data.repository.DefaultParentalControlRepository
import tv.molotov.core.parentalcontrol.domain.repository.ParentalControlRepository
import tv.molotov.core.parentalcontrol.domain.usecase.IsPinCodeSetUseCase
import tv.molotov.core.parentalcontrol.domain.usecase.ParentalControlLevelFlow
import tv.molotov.core.parentalcontrol.domain.usecase.RefreshParentalControlLevelUseCase
import tv.molotov.core.parentalcontrol.domain.usecase.SetParentalControlLevelUseCase
import tv.molotov.core.parentalcontrol.domain.usecase.SetPinCodeUseCase
import tv.molotov.core.parentalcontrol.domain.usecase.createIsPinCodeSetUseCase
import tv.molotov.core.parentalcontrol.domain.usecase.createParentalControlLevelFlow
import tv.molotov.core.parentalcontrol.domain.usecase.createRefreshParentalControlLevelUseCase
import tv.molotov.core.parentalcontrol.domain.usecase.createSetParentalControlLevelUseCase
import tv.molotov.core.parentalcontrol.domain.usecase.createSetPinCodeUseCase

/**
 * The API is a single, so Retrofit's proxy is created once; the data source is a factory, so each
 * resolution gets a new NetworkParentalControlDataSource that wraps the shared API.
 */
private val apiModule = module {
    single { provideApi(this) }
    factory { provideDataSource(this) }
}

private val repositoryModule = module {
    // Being a single, one DefaultParentalControlRepository serves every use case that the
    // factories below create.
    single { provideRepository(this) }
}

private val useCaseModule = module {
    factory { provideLevelFlow(this) }
    factory { provideRefreshUseCase(this) }
    factory { provideSetLevelUseCase(this) }
    factory { provideIsPinCodeSetUseCase(this) }
    factory { provideSetPinCodeUseCase(this) }
}

val modules = apiModule + repositoryModule + useCaseModule

private fun provideApi(scope: Scope): ParentalControlApi {
    // Resolution throws if no Retrofit is bound under this exact qualifier name.
    val retrofit: Retrofit = scope.get(named("AUTH_RETROFIT"))
    return retrofit.create(ParentalControlApi::class.java)
}

private fun provideDataSource(scope: Scope): ParentalControlDataSource =
    NetworkParentalControlDataSource(scope.get())

private fun provideRepository(scope: Scope): ParentalControlRepository =
    DefaultParentalControlRepository(scope.get())

private fun provideLevelFlow(scope: Scope): ParentalControlLevelFlow =
    scope.get<ParentalControlRepository>().createParentalControlLevelFlow()

private fun provideRefreshUseCase(scope: Scope): RefreshParentalControlLevelUseCase =
    scope.get<ParentalControlRepository>().createRefreshParentalControlLevelUseCase()

private fun provideSetLevelUseCase(scope: Scope): SetParentalControlLevelUseCase =
    scope.get<ParentalControlRepository>().createSetParentalControlLevelUseCase()

private fun provideIsPinCodeSetUseCase(scope: Scope): IsPinCodeSetUseCase =
    scope.get<ParentalControlRepository>().createIsPinCodeSetUseCase()

private fun provideSetPinCodeUseCase(scope: Scope): SetPinCodeUseCase =
    scope.get<ParentalControlRepository>().createSetPinCodeUseCase()
