package unnamed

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
import tv.molotov.core.program.domain.usecase.FetchProgramDetailsUseCase
import tv.molotov.core.program.domain.usecase.ProgramDetailsFlow
import tv.molotov.core.program.domain.usecase.createFetchProgramDetailsUseCase
import tv.molotov.core.program.domain.usecase.getProgramDetailsFlowFactory

private val apiModule = module {
    single<ProgramDetailsApi> {
        // Resolves the Retrofit registered under the "AUTH_RETROFIT" qualifier, not an unqualified
        // Retrofit binding.
        val retrofit = get<Retrofit>(named("AUTH_RETROFIT"))
        retrofit.create(ProgramDetailsApi::class.java)
    }

    // Create NetworkProgramDetailsDataSource
    single<ProgramDetailsDataSource> {
        NetworkProgramDetailsDataSource(
            programDetailsApi = get(),
            deviceType = get()
        )
    }
}

/**
 * Repository module.
 *
 * Repositories are created for an endpoint URL through a named RepositoryFactory.
 */
private val repositoryModule = module {
    // RepositoryFactory creating a repository for a given endpoint URL
    single<RepositoryFactory<String, ProgramDetailsRepository>>(named("ProgramDetailsRepositoryFactory")) {
        // One repository per url, so the flow and the fetch use case for a url share it; get()
        // gives each new repository the shared ProgramDetailsDataSource single.
        onePerKey { url ->
            ProgramDetailsRepositoryImpl(
                url,
                dataSource = get()
            )
        }
    }

    // Create repository instances from the factory
    // The factory holds dependencies (dataSource), methods receive parameters (endpoint URL)
    factory<ProgramDetailsRepository> { (url: String) ->
        get<RepositoryFactory<String, ProgramDetailsRepository>>(
            named("ProgramDetailsRepositoryFactory")
        ).create(url)
    }
}

/**
 * Flow module - Factory pattern with parameters (endpoint URL).
 */
private val flowModule = module {
    // Each resolution gets the repository that the factory keeps for the URL, so a flow and a use
    // case resolved with the same URL share it.
    factory<ProgramDetailsFlow> { (url: String) ->
        val repository = get<ProgramDetailsRepository> {
            // The repository definition destructures a String URL, so resolving it without this
            // parameter fails.
            parametersOf(url)
        }
        getProgramDetailsFlowFactory(repository)
    }

    // Factory for fetch use case
    factory<FetchProgramDetailsUseCase> { (url: String) ->
        val repository = get<ProgramDetailsRepository> {
            parametersOf(url)
        }
        createFetchProgramDetailsUseCase(repository)
    }
}

/**
 * Koin modules for ProgramDetails dependencies.
 */
val programDetailsModules: List<Module> = apiModule + repositoryModule + flowModule
