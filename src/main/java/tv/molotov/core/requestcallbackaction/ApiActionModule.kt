/*
 * Wires the request-callback-action feature into Koin as a chain: a Retrofit-built API feeds a
 * network data source, that feeds a repository, and the repository feeds the execute-request use
 * case. The data side is all singletons, so every consumer shares one API, data source and
 * repository. Only the use case is a factory.
 */
package tv.molotov.core.requestcallbackaction

import tv.molotov.core.requestcallbackaction.api.NetworkRequestCallbackActionsDataSource
import tv.molotov.core.requestcallbackaction.api.RequestCallbackActionsApi
import tv.molotov.core.requestcallbackaction.data.datasource.RequestCallbackActionsDataSource
import tv.molotov.core.requestcallbackaction.data.repository.DefaultRequestCallbackActionsRepository
import tv.molotov.core.requestcallbackaction.domain.repository.RequestCallbackActionsRepository
import tv.molotov.core.requestcallbackaction.domain.usecase.ExecuteRequestAndGetCallbackActionsUseCase
import tv.molotov.core.requestcallbackaction.domain.usecase.createExecuteRequestAndGetCallbackActionsUseCase as executeRequestAndGetCallbackActionsUseCase

import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

private val apiActionDataModules = module {
    single(qualifier = null) {
        // Takes the Retrofit registered under the "AUTH_RETROFIT" qualifier, so a definition with
        // that name must be loaded from another module or this lookup fails.
        get<Retrofit>(named("AUTH_RETROFIT")).create(RequestCallbackActionsApi::class.java)
    }
    single<RequestCallbackActionsDataSource> { NetworkRequestCallbackActionsDataSource(api = get()) }
    single<RequestCallbackActionsRepository> { DefaultRequestCallbackActionsRepository(dataSource = get()) }
}

private val apiActionDomainModules = module {
    // A factory builds a fresh use case on each injection, but each one wraps the same singleton
    // repository.
    factory<ExecuteRequestAndGetCallbackActionsUseCase> {
        executeRequestAndGetCallbackActionsUseCase(
            repository = get()
        )
    }
}

/**
 * Adding two modules gives a List of modules, which must be loaded together because the use case
 * resolves its repository from the data module.
 */
val apiActionModules = apiActionDomainModules + apiActionDataModules
