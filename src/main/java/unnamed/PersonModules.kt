/*
 * Sets up person lookups in Koin. A Retrofit-built PersonApi feeds a network data source. A named
 * singleton factory builds one DefaultPersonRepository per person id. The refresh use case and
 * PersonFlow each receive a url as a Koin parameter and forward it to that repository definition.
 * None of the definitions is created at start.
 */
package unnamed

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
import tv.molotov.core.person.domain.usecase.getPersonFlowFactory as createPersonFlow
import tv.molotov.core.person.domain.usecase.RefreshPersonDetailsUseCase
import tv.molotov.core.person.domain.usecase.createRefreshPersonDetailsUseCase

private val personApiModule = module(createdAtStart = false) {
    single<PersonApi> {
        // If no Retrofit is bound under the AUTH_RETROFIT qualifier, Koin throws the first time a
        // PersonApi is requested.
        val retrofit: Retrofit = get(named("AUTH_RETROFIT"))
        retrofit.create(PersonApi::class.java)
    }

    // As a factory, each get returns a new data source. PersonApi and deviceType are resolved by
    // type when that happens.
    factory<PersonDataSource> {
        NetworkPersonDataSource(
            personApi = get(),
            deviceType = get(),
        )
    }
}

private val personRepositoryModule = module(createdAtStart = false) {
    // The factory object is shared, but every create call builds a new repository, with the person
    // id passed as its url.
    single<PersonRepositoryFactory<PersonRepository>>(named("PersonRepositoryFactory")) {
        PersonRepositoryFactory { personId ->
            DefaultPersonRepository(
                url = personId,
                personDataSource = get(),
                actionsRepository = get(),
            )
        }
    }

    // Callers must pass the id, e.g. get<PersonRepository> { parametersOf(id) }; without a String
    // first parameter, destructuring fails.
    factory<PersonRepository> { (personId: String) ->
        get<PersonRepositoryFactory<PersonRepository>>(named("PersonRepositoryFactory")).create(personId)
    }
}

private val personFlowModule = module(createdAtStart = false) {
    // Passes the url through unchanged, so each use case gets a fresh repository built for that
    // url.
    factory<RefreshPersonDetailsUseCase> { (url: String) ->
        createRefreshPersonDetailsUseCase(
            personRepository = get(parameters = { parametersOf(url) }),
        )
    }

    factory<PersonFlow> { (url: String) ->
        createPersonFlow(
            repository = get(parameters = { parametersOf(url) }),
        )
    }
}

/**
 * Adding modules yields a list. Loading that list registers the definitions of all three modules
 * together.
 */
val personModules = personApiModule + personRepositoryModule + personFlowModule
