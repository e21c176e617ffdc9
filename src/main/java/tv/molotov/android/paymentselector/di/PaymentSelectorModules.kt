package tv.molotov.android.paymentselector.di

import retrofit2.Retrofit
import tv.molotov.android.paymentselector.api.NetworkPaymentSelectorDataSource
import tv.molotov.android.paymentselector.api.PaymentSelectorApi
import tv.molotov.android.paymentselector.data.datasource.PaymentSelectorDataSource
import tv.molotov.android.paymentselector.data.repository.DefaultPaymentSelectorRepository
import tv.molotov.android.paymentselector.domain.repository.PaymentSelectorRepository
import tv.molotov.android.paymentselector.presentation.PaymentSelectorViewModel
import unnamed.HandlePurchaseResultUseCaseFactory
import org.koin.core.module.Module
import unnamed.OfferEntityToActionUseCaseFactory
import unnamed.OpenLegalMentionUseCaseFactory
import unnamed.PaymentSelectorLandingFlowFactory
import unnamed.PreselectPaymentOfferUseCaseFactory
import unnamed.RefreshPaymentSelectorLandingUseCaseFactory
import unnamed.RepositoryFactory
import unnamed.module
import unnamed.named
import unnamed.parametersOf
import org.koin.androidx.viewmodel.dsl.viewModel

private val apiModule = module {
    single {
        // Resolution fails unless a Retrofit is bound under the AUTH_RETROFIT qualifier.
        get<Retrofit>(named("AUTH_RETROFIT")).create(PaymentSelectorApi::class.java)
    }
    // A single data source is shared by every repository the factory creates.
    single<PaymentSelectorDataSource> { NetworkPaymentSelectorDataSource(get()) }
}

private val dataModule = module {
    // One shared factory builds a repository for each landing URL
    single<RepositoryFactory<String, PaymentSelectorRepository>>(named("paymentSelectorRepositoryFactory")) {
        RepositoryFactory {
            DefaultPaymentSelectorRepository(it, get())
        }
    }

    // Resolving a PaymentSelectorRepository requires the landing URL passed with parametersOf; a
    // plain get() has no value to destructure and fails.
    factory<PaymentSelectorRepository> { (url: String) ->
        get<RepositoryFactory<String, PaymentSelectorRepository>>(named("paymentSelectorRepositoryFactory")).create(url)
    }
}

private val domainModule = module {
    // The URL is forwarded so the flow and the refresh use case below are each built on a
    // repository for the same landing.
    factory { (url: String) -> PaymentSelectorLandingFlowFactory.create(get<PaymentSelectorRepository> { parametersOf(url) }) }
    factory { (url: String) -> RefreshPaymentSelectorLandingUseCaseFactory.create(get<PaymentSelectorRepository> { parametersOf(url) }) }
    factory { HandlePurchaseResultUseCaseFactory.create(get()) }
    factory { PreselectPaymentOfferUseCaseFactory.create() }
    factory { OfferEntityToActionUseCaseFactory.create() }
    factory { OpenLegalMentionUseCaseFactory.create(get()) }
}

private val screenModules = module {
    // This view model must be requested with the landing URL, which only its two URL-bound
    // dependencies receive.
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
            openLegalMentionUseCase = get(),
            appInfos = get()
        )
    }
}

public val modules: List<Module> = apiModule + dataModule + domainModule + screenModules
