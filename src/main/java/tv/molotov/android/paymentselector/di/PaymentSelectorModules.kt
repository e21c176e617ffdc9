/*
 * Koin wiring for the payment selector screen: the API from the authenticated Retrofit, a network
 * data source, repositories keyed by landing URL, use cases and the view model. A URL given to the
 * view model is passed on with parametersOf to the landing flow and refresh factories, which use
 * it to resolve their repository.
 */
package tv.molotov.android.paymentselector.di

import retrofit2.Retrofit
import unnamed.RetrofitPaymentSelectorDataSource as NetworkPaymentSelectorDataSource
import tv.molotov.android.paymentselector.api.PaymentSelectorApi
import tv.molotov.android.paymentselector.data.datasource.PaymentSelectorDataSource
import unnamed.DefaultPaymentSelectorRepository
import tv.molotov.android.paymentselector.domain.repository.PaymentSelectorRepository
import unnamed.PaymentSelectorViewModel
import unnamed.create as createHandlePurchaseResultUseCase
import tv.molotov.core.iap.domain.usecase.SetIapResultUseCase
import org.koin.core.module.Module
import unnamed.provide as createOfferEntityToActionUseCase
import tv.molotov.android.paymentselector.domain.usecase.openLegalMentionUseCase
import unnamed.PaymentSelectorLandingFlowFactory
import unnamed.PaymentOfferPreselectorFactory
import unnamed.createRefreshUseCase
import unnamed.RepositoryFactory
import unnamed.onePerKey
import org.koin.dsl.module
import org.koin.core.qualifier.named
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.dsl.viewModel

private val apiModule = module {
    single {
        // A Retrofit must be registered under this qualifier, or resolving the API fails.
        get<Retrofit>(named("AUTH_RETROFIT")).create(PaymentSelectorApi::class.java)
    }
    single<PaymentSelectorDataSource> { NetworkPaymentSelectorDataSource(get()) }
}

private val dataModule = module {
    // One shared factory keeps one repository a landing URL, so that the landing's flow and its
    // refresh share it
    single<RepositoryFactory<String, PaymentSelectorRepository>>(named("paymentSelectorRepositoryFactory")) {
        onePerKey {
            DefaultPaymentSelectorRepository(it, get())
        }
    }

    // Needs a String parameter, and resolving without one fails; every lookup goes through the
    // single named factory, so lookups for one URL reach the same keyed factory.
    factory<PaymentSelectorRepository> { (url: String) ->
        get<RepositoryFactory<String, PaymentSelectorRepository>>(named("paymentSelectorRepositoryFactory")).create(url)
    }
}

private val domainModule = module {
    // The flow and refresh factories below pass the same URL on, so both resolve the repository
    // for that one key.
    factory { (url: String) -> PaymentSelectorLandingFlowFactory.create(get<PaymentSelectorRepository> { parametersOf(url) }) }
    factory { (url: String) -> createRefreshUseCase(get<PaymentSelectorRepository> { parametersOf(url) }) }
    factory { createHandlePurchaseResultUseCase(get<SetIapResultUseCase>()) }
    factory { PaymentOfferPreselectorFactory.create() }
    factory { createOfferEntityToActionUseCase() }
    factory { openLegalMentionUseCase(get()) }
}

private val screenModules = module {
    // Only the refresh use case and landing flow get the URL, e.g. "x" becomes parametersOf("x")
    // for each; every other dependency is resolved without parameters.
    viewModel { (url: String) ->
        PaymentSelectorViewModel(
            actionResolver = get(),
            refreshPaymentSelectorLandingUseCase = get { parametersOf(url) },
            paymentSelectorLandingFlow = get { parametersOf(url) },
            iapManager = get(),
            simpleActionResolver = get(),
            handlePurchaseResultUseCase = get(),
            preselectPaymentOfferUseCase = get(),
            offerEntityToActionUseCase = get(),
            openMentionUseCase = get(),
            appInfos = get()
        )
    }
}

/**
 * The plus operator joins the four modules into one list, which is loaded as a whole.
 */
public val modules: List<Module> = apiModule + dataModule + domainModule + screenModules
