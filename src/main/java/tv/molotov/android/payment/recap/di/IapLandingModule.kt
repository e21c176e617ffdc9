/*
 * Koin wiring for the in-app-purchase landing screen, in layers from network API to data source,
 * repository, domain objects and view model. A landing url given when the view model is requested
 * is passed down with parametersOf to the landing flow and the refresh use case. Both then resolve
 * the repository for that url through one keyed factory, so they share one repository. Retrofit,
 * Context and most view-model dependencies are not declared here and must come from the same Koin
 * container.
 */
package tv.molotov.android.payment.recap.di

import android.content.Context

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

import retrofit2.Retrofit

import tv.molotov.android.payment.recap.api.IapLandingApi
import tv.molotov.android.payment.recap.api.NetworkIapLandingDataSource
import tv.molotov.android.payment.recap.data.datasource.IapLandingDataSource
import tv.molotov.android.payment.recap.data.repository.DefaultIapLandingRepository
import tv.molotov.android.payment.recap.domain.repository.IapLandingRepository
import tv.molotov.android.payment.recap.presentation.LandingPaymentViewModel

import unnamed.IapLandingFlowFactory
import unnamed.RefreshIapLandingUseCaseFactory
import unnamed.RepositoryFactory
import unnamed.onePerKey

private val apiIapLandingModule = module {
    single<IapLandingApi> {
        // Builds the API on the Retrofit instance qualified "AUTH_RETROFIT".
        get<Retrofit>(named("AUTH_RETROFIT")).create(IapLandingApi::class.java)
    }
    single<IapLandingDataSource> {
        NetworkIapLandingDataSource(get())
    }
}

private val dataIapLandingModule = module {
    // Keeps one repository per landing url, so that the landing's flow and its refresh share it
    single<RepositoryFactory<String, IapLandingRepository>>(named("IapLandingRepositoryFactory")) {
        onePerKey { landingUrl ->
            DefaultIapLandingRepository(get(), landingUrl)
        }
    }
    // Takes the url as a parameter, so a get without parametersOf fails when it destructures the
    // url.
    factory<IapLandingRepository> { (url: String) ->
        get<RepositoryFactory<String, IapLandingRepository>>(named("IapLandingRepositoryFactory")).create(url)
    }
}

private val domainIapLandingModule = module {
    // The two domain factories are told apart by their return types, and each passes the url on
    // unchanged.
    factory { (url: String) ->
        IapLandingFlowFactory.create(get { parametersOf(url) })
    }
    factory { (url: String) ->
        RefreshIapLandingUseCaseFactory.create(get { parametersOf(url) })
    }
}

private val presentationIapLandingModule = module {
    // The url must be supplied when the view model is obtained, and the resources are read once,
    // at creation.
    viewModel { (url: String) ->
        LandingPaymentViewModel(
            iapLandingFlow = get { parametersOf(url) },
            refreshIapLandingUseCase = get { parametersOf(url) },
            refreshUserUseCase = get(),
            iapManager = get(),
            resources = get<Context>().resources,
            actionResolver = get(),
            simpleActionResolver = get(),
            feedbackManager = get())
    }
}

/**
 * Joins the four layers into one list of modules for loading.
 */
val modules = apiIapLandingModule + dataIapLandingModule + domainIapLandingModule + presentationIapLandingModule
