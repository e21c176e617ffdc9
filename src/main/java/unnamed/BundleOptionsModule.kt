/*
 * Koin module that wires the bundle options feature from the network API up to the view models. A
 * Retrofit service built from the qualified authenticated Retrofit feeds a data source, and the
 * data source feeds one shared repository. The use cases and flows each receive that repository.
 * The view models then pull those use cases, plus navigator and action resolver, from the graph.
 * The API and repository are created once per Koin container, while data sources, use cases and
 * flows are rebuilt on every request. The details and payment modal view models need a runtime
 * parameter supplied when they are requested.
 */
package unnamed

import android.content.Context
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.android.subscription.options.api.BundleOptionsApi
import tv.molotov.android.subscription.options.data.datasource.BundleOptionsDataSource
import tv.molotov.android.subscription.options.domain.repository.BundleOptionsRepository
import tv.molotov.android.subscription.options.domain.usecase.CardOptionsFlow
import tv.molotov.android.subscription.options.domain.usecase.GetBundleOptionDetailsFlowUseCase
import tv.molotov.android.subscription.options.domain.usecase.RefreshBundleOptionDetailsUseCase
import tv.molotov.android.subscription.options.domain.usecase.RefreshBundleOptionsUseCase
import tv.molotov.android.subscription.options.presentation.modal.PaymentModalParams
import tv.molotov.android.subscription.options.presentation.modal.PaymentModalViewModel
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.navigation.Navigator

object BundleOptionsModule {
    /**
     * The getter returns the same prebuilt module instance on every call, so repeated loads see
     * one definition set.
     */
    val module: Module get() = koinModule

    private val koinModule = module {
        single { createBundleOptionsApi() }
        factory { createBundleOptionsDataSource() }
        // Singleton, so every use case and flow built below shares one repository instance.
        single { createBundleOptionsRepository() }

        factory { createRefreshBundleOptionsUseCase() }
        factory { createCardOptionsFlow() }

        factory { createGetBundleOptionDetailsFlowUseCase() }
        factory { createRefreshBundleOptionDetailsUseCase() }

        viewModel { createOptionsViewModel() }
        // The option id must be passed as the first injection parameter when this view model is
        // requested.
        viewModel { (optionId: String) -> createBundleOptionDetailsViewModel(optionId) }
        // Callers must supply PaymentModalParams as the injection parameter; it is passed straight
        // to the view model.
        viewModel { (params: PaymentModalParams) -> createPaymentModalViewModel(params) }

    }
    private fun Scope.createBundleOptionsApi(): BundleOptionsApi {
        // Needs a Retrofit bound under the AUTH_RETROFIT qualifier; an unqualified Retrofit
        // binding does not satisfy this lookup.
        return get<Retrofit>(named("AUTH_RETROFIT")).create(BundleOptionsApi::class.java)
    }

    private fun Scope.createBundleOptionsDataSource(): BundleOptionsDataSource = NetworkBundleOptionsDataSource(api = get())
    private fun Scope.createBundleOptionsRepository(): BundleOptionsRepository = DefaultBundleOptionsRepository(dataSource = get())

    private fun Scope.createRefreshBundleOptionsUseCase(): RefreshBundleOptionsUseCase = refreshBundleOptionsUseCase(repository = get())
    private fun Scope.createCardOptionsFlow(): CardOptionsFlow = cardOptionsFlow(repository = get())

    private fun Scope.createGetBundleOptionDetailsFlowUseCase(): GetBundleOptionDetailsFlowUseCase = getBundleOptionDetailsFlowUseCase(repository = get())

    private fun Scope.createRefreshBundleOptionDetailsUseCase(): RefreshBundleOptionDetailsUseCase = refreshBundleOptionDetailsUseCase(repository = get())

    /**
     * isTablet is fixed at creation by comparing the injected DeviceType with TABLET.
     */
    private fun Scope.createOptionsViewModel() = BundleOptionsViewModel(
        bundleOptionsFlow = get(),
        refreshBundleOptionsUseCase = get(),
        isTablet = get<DeviceType>() == DeviceType.TABLET,
        actionResolver = get(),
        navigator = get(),
    )

    /**
     * Resources are read from the injected Context when the view model is built, so a Context
     * binding must exist.
     */
    private fun Scope.createBundleOptionDetailsViewModel(optionId: String) = OptionDetailsViewModel(
        resources = get<Context>().resources,
        refreshBundleOptionDetailsUseCase = get(),
        getBundleOptionDetailsFlowUseCase = get(),
        navigator = get(),
        actionResolver = get(),
        optionId = optionId,
    )

    private fun Scope.createPaymentModalViewModel(params: PaymentModalParams) =
        PaymentModalViewModel(params)
}
