/*
 * Wires the request-callback-actions stack for dependency injection. The API is created from a
 * Retrofit instance, a network data source wraps the API, the default repository wraps that
 * source, and the use case is built on the repository. API, data source and repository are single
 * definitions, while the use case is a factory definition. getModules exposes both modules
 * combined.
 */
package unnamed

import retrofit2.Retrofit

import tv.molotov.core.requestcallbackaction.api.NetworkRequestCallbackActionsDataSource
import tv.molotov.core.requestcallbackaction.api.RequestCallbackActionsApi
import tv.molotov.core.requestcallbackaction.data.datasource.RequestCallbackActionsDataSource
import tv.molotov.core.requestcallbackaction.data.repository.DefaultRequestCallbackActionsRepository
import tv.molotov.core.requestcallbackaction.domain.repository.RequestCallbackActionsRepository
import tv.molotov.core.requestcallbackaction.domain.usecase.ExecuteRequestAndGetCallbackActionsUseCase
import tv.molotov.core.requestcallbackaction.domain.usecase.createExecuteRequestAndGetCallbackActionsUseCase

private val networkModule = module {
    single<RequestCallbackActionsApi> {
        // This Retrofit is looked up under the AUTH_RETROFIT qualifier, which neither module here
        // declares, so it must be registered elsewhere.
        get<Retrofit>(named("AUTH_RETROFIT"))
            .create(RequestCallbackActionsApi::class.java)
    }
    single<RequestCallbackActionsDataSource> {
        NetworkRequestCallbackActionsDataSource(
            requestCallbackActionsApi = get()
        )
    }
    single<RequestCallbackActionsRepository> {
        DefaultRequestCallbackActionsRepository(
            requestCallbackActionsDataSource = get()
        )
    }
}

private val useCaseModule = module {
    factory<ExecuteRequestAndGetCallbackActionsUseCase> {
        createExecuteRequestAndGetCallbackActionsUseCase(
            requestCallbackActionsRepository = get()
        )
    }
}

private val allModules = useCaseModule + networkModule

fun getModules() = allModules
