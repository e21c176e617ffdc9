/*
 * Registers the payment screen's view model with Koin, taking its title and URL when it is created
 * and resolving the rest from the container.
 */
package tv.molotov.payment.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import tv.molotov.androidcore.AppInfos
import tv.molotov.network.phoenix.token.domain.SessionTokenUseCase
import tv.molotov.network.phoenix.util.feature.domain.usecase.GetFeatureSupportedListUseCase
import unnamed.PaymentViewModel
import unnamed.PaymentUrl

private val paymentModule = module {
    // The parameters are destructured by position, so callers must pass the title before the
    // PaymentUrl; only productUrl reaches the view model.
    viewModel { (title: String, url: PaymentUrl) ->
        PaymentViewModel(
            title,
            url.productUrl,
            get<AppInfos>(),
            get<GetFeatureSupportedListUseCase>(),
            get<SessionTokenUseCase>()
        )
    }
}

fun getPaymentModule() = paymentModule
