/*
 * Koin definitions for program details, split into data, domain and use-case modules and combined
 * into one list. The data part builds the Retrofit API from the authenticated Retrofit instance
 * and wraps it in a network data source. The domain part keeps one singleton factory holding
 * repositories keyed by url. Use cases take a url parameter and reach their repository through
 * that factory.
 */
package tv.molotov.core.program

import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.core.program.api.NetworkProgramDetailsDataSource
import tv.molotov.core.program.api.ProgramDetailsApi
import tv.molotov.core.program.data.datasource.ProgramDetailsDataSource
import tv.molotov.core.program.data.repository.ProgramDetailsRepositoryImpl
import tv.molotov.core.program.domain.repository.ProgramDetailsRepository
import tv.molotov.core.program.domain.repository.ProgramDetailsRepositoryFactory
import tv.molotov.core.program.domain.usecase.FetchProgramDetailsUseCase
import tv.molotov.core.program.domain.usecase.ProgramDetailsFlow
import tv.molotov.core.program.domain.usecase.fetchProgramDetailsUseCase
import tv.molotov.core.program.domain.usecase.programDetailsFlow
import unnamed.onePerKey

private val programDetailsDataModule = module {
    single {
        // Resolved by qualifier, so if no Retrofit is registered under this exact name, the lookup
        // fails the first time the API is requested.
        val retrofit: Retrofit = get(named("AUTH_RETROFIT"))
        retrofit.create(ProgramDetailsApi::class.java)
    }

    single<ProgramDetailsDataSource> {
        NetworkProgramDetailsDataSource(
            programDetailsApi = get(),
            deviceType = get()
        )
    }
}

private val programDetailsDomainModule = module {
    single<ProgramDetailsRepositoryFactory>(named("ProgramDetailsRepositoryFactory")) {
        // The keyed store is created inside the single, so it lasts as long as the Koin context
        // and serves every repository lookup.
        val repositories = onePerKey { url: String ->
            ProgramDetailsRepositoryImpl(
                url = url,
                dataSource = get()
            )
        }
        ProgramDetailsRepositoryFactory { url -> repositories.create(url) }
    }

    // Each url's repository is made once by the named factory and given back after
    factory<ProgramDetailsRepository> { (url: String) ->
        val factory: ProgramDetailsRepositoryFactory = get(named("ProgramDetailsRepositoryFactory"))
        // The url comes from the caller's parametersOf; resolving without that parameter fails
        // when the lambda destructures it.
        factory.create(url = url)
    }
}

private val programDetailsUseCaseModule = module {
    // Each resolution gets the url's repository from the factory, so a flow and a fetch use case
    // for the same url share one repository instance.
    factory<ProgramDetailsFlow> { (url: String) ->
        programDetailsFlow(repository = this.get<ProgramDetailsRepository> { parametersOf(url) })
    }

    factory<FetchProgramDetailsUseCase> { (url: String) ->
        fetchProgramDetailsUseCase(this.get<ProgramDetailsRepository> { parametersOf(url) })
    }
}

/**
 * All three modules must be loaded together, because the later definitions get() what the earlier
 * ones declare.
 */
private val programDetailsModules =
    programDetailsDataModule + programDetailsDomainModule + programDetailsUseCaseModule

fun getModules(): List<Module> = programDetailsModules
