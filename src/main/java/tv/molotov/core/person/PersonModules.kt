/*
 * Wires person features into Koin: the API comes from the "AUTH_RETROFIT" Retrofit, repositories
 * come from a named keyed factory, and use cases get a repository resolved with their own
 * parameter. Resolving PersonRepository, PersonFlow or RefreshPersonDetailsUseCase needs a String
 * parameter.
 */
package tv.molotov.core.person

import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.core.person.api.NetworkPersonDataSource
import tv.molotov.core.person.api.PersonApi
import tv.molotov.core.person.data.datasource.PersonDataSource
import tv.molotov.core.person.data.repository.DefaultPersonRepository
import tv.molotov.core.person.domain.repository.PersonRepository
import tv.molotov.core.person.domain.usecase.PersonFlow
import tv.molotov.core.person.domain.usecase.RefreshPersonDetailsUseCase
import tv.molotov.core.person.domain.usecase.getPersonFlowFactory as createPersonFlow
import tv.molotov.core.person.domain.usecase.createRefreshPersonDetailsUseCase
import unnamed.KeyedFactory

private val personDataModule = module {
    single<PersonApi> {
        // A Retrofit bound under the "AUTH_RETROFIT" qualifier must exist, and single creates the
        // API once per container.
        get<Retrofit>(named("AUTH_RETROFIT")).create(PersonApi::class.java)
    }
    factory<PersonDataSource> {
        // Each resolution builds a new data source, and both arguments are resolved by type.
        NetworkPersonDataSource(get(), get())
    }
}

private val personRepositoryModule = module {
    // One shared factory builds a repository for each person id
    single<KeyedFactory<String, PersonRepository>>(named("PersonRepositoryFactory")) {
        KeyedFactory { id: String ->
            DefaultPersonRepository(
                id,
                get(),
                get(),
            )
        }
    }
    // The first injected parameter is taken as the id, so resolving without one fails.
    factory<PersonRepository> { (id: String) ->
        get<KeyedFactory<String, PersonRepository>>(named("PersonRepositoryFactory")).create(id)
    }
}

private val personUsecaseModule = module {
    factory<PersonFlow> { (url: String) ->
        createPersonFlow(
            get {
                // The use case's url is passed on as the repository id.
                parametersOf(url)
            }
        )
    }
    factory<RefreshPersonDetailsUseCase> { (url: String) ->
        createRefreshPersonDetailsUseCase(
            get {
                parametersOf(url)
            }
        )
    }
}

val personModules = personDataModule + personRepositoryModule + personUsecaseModule
