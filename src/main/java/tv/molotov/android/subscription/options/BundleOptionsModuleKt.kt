/*
 * Koin module that wires the bundle-options feature for dependency injection. A shared Retrofit
 * API, built from the Retrofit registered under "AUTH_RETROFIT", feeds a network data source,
 * which feeds one shared repository. Use cases come from top-level create functions, and the list,
 * details and payment-modal view models pull them in. The details and modal view models also take
 * a URL or PaymentModalParams, supplied when the view model is requested.
 */
package tv.molotov.android.subscription.options

import android.content.Context
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.android.subscription.options.api.BundleOptionsApi
import tv.molotov.android.subscription.options.api.datasource.NetworkBundleOptionsDataSource
import tv.molotov.android.subscription.options.data.datasource.BundleOptionsDataSource
import tv.molotov.android.subscription.options.data.repository.DefaultBundleOptionsRepository
import tv.molotov.android.subscription.options.domain.repository.BundleOptionsRepository
import tv.molotov.android.subscription.options.presentation.details.OptionDetailsViewModel
import tv.molotov.android.subscription.options.presentation.list.BundleOptionsViewModel
import tv.molotov.android.subscription.options.presentation.modal.PaymentModalParams
import tv.molotov.android.subscription.options.presentation.modal.PaymentModalViewModel
import tv.molotov.androidcore.device.DeviceType
import unnamed.createCardOptionsFlow
import unnamed.createGetBundleOptionDetailsFlowUseCase
import unnamed.createRefreshBundleOptionDetailsUseCase
import unnamed.createRefreshBundleOptionsUseCase

/**
 * Definitions are lazy: nothing here is built until Koin first resolves it.
 */
val bundleOptionsModule = module {
    // api, data source and repository
    single<BundleOptionsApi> { get<Retrofit>(named("AUTH_RETROFIT")).create(BundleOptionsApi::class.java) }
    // As a factory, this builds a new data source on each resolution, but each one wraps the
    // single shared API.
    factory<BundleOptionsDataSource> { NetworkBundleOptionsDataSource(get()) }
    // As a single, the repository resolves its data source once, and that instance then serves
    // every caller.
    single<BundleOptionsRepository> { DefaultBundleOptionsRepository(get()) }

    // usecases
    factory { createRefreshBundleOptionsUseCase(get()) }
    // Each bare get() resolves to the type that the create function's parameter declares.
    factory { createCardOptionsFlow(get()) }
    factory { createGetBundleOptionDetailsFlowUseCase(get()) }
    factory { createRefreshBundleOptionDetailsUseCase(get()) }

    // list screen
    viewModel { BundleOptionsViewModel(
            cardOptionsFlow = get(),
            refreshBundleOptionsUseCase = get(),
            isTablet = get<DeviceType>() == DeviceType.TABLET,
            actionResolver = get(),
            navigator = get()
    ) }

    // details screen
    viewModel { (url: String) -> OptionDetailsViewModel(
            resources = get<Context>().resources,
            refreshBundleOptionDetailsUseCase = get(),
            getBundleOptionDetailsFlowUseCase = get(),
            navigator = get(),
            actionResolver = get(),
            url = url
    ) }

    // payment modal
    viewModel { (params: PaymentModalParams) -> PaymentModalViewModel(
            params = params
    ) }
}
