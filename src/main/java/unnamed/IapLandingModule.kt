/*
 * Declares the Koin dependency graph for the in-app purchase landing screen, split into four
 * modules that getModules returns together. The API is created from the Retrofit instance
 * qualified AUTH_RETROFIT and wrapped in a network data source. A named single factory turns an
 * offer URL into a repository. The flow, the refresh use case and the view model are factories
 * that take the offer URL as a parameter and pass it down through parametersOf, and each layer
 * resolves the one below it by type.
 */
package unnamed

import android.content.Context
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.android.payment.recap.api.IapLandingApi
import tv.molotov.android.payment.recap.api.NetworkIapLandingDataSource as DefaultIapLandingDataSource
import tv.molotov.android.payment.recap.data.datasource.IapLandingDataSource
import tv.molotov.android.payment.recap.domain.repository.IapLandingRepository
import tv.molotov.android.payment.recap.domain.usecase.IapLandingFlow
import tv.molotov.android.payment.recap.domain.usecase.RefreshIapLandingUseCase
import tv.molotov.android.payment.recap.presentation.LandingPaymentViewModel

object IapLandingModule {
    /**
     * createdAtStart = false keeps the singles here from being built when Koin starts, so each is
     * created on first request.
     */
    private val apiModule = module(createdAtStart = false) {
        defineApiModule()
    }
    private val repositoryModule = module(createdAtStart = false) {
        defineRepositoryModule()
    }
    private val flowModule = module(createdAtStart = false) {
        defineFlowModule()
    }
    private val viewModelModule = module(createdAtStart = false) {
        defineViewModelModule()
    }
    private val allModules = listOf(apiModule, repositoryModule, flowModule, viewModelModule)

    fun getModules(): List<Module> = allModules

    /**
     * Data Source Module
     */
    private fun Module.defineApiModule() {
        single { createIapLandingApi() }
        single { createIapLandingDataSource() }
    }

    private fun Scope.createIapLandingApi(): IapLandingApi {
        val retrofit = get<Retrofit>(
            qualifier = named("AUTH_RETROFIT")
        )
        return retrofit.create(IapLandingApi::class.java)
    }

    private fun Scope.createIapLandingDataSource(): IapLandingDataSource {
        return DefaultIapLandingDataSource(
            get()
        )
    }

    /**
     * Repository Module
     */
    private fun Module.defineRepositoryModule() {
        // The factory object is a single and shared, but each call to create builds a new
        // repository for the URL it is given.
        single<BundleOfferRepositoryFactory<IapLandingRepository>>(named("IapLandingRepositoryFactory")) {
            createRepositoryFactory()
        }
        // This unqualified factory reads the offer URL parameter and delegates to the named
        // factory, so every repository goes through createIapLandingRepository.
        factory { (offerUrl: String) ->
            createRepositoryWithUrl(offerUrl)
        }
    }

    private fun Scope.createRepositoryFactory(): BundleOfferRepositoryFactory<IapLandingRepository> {
        return BundleOfferRepositoryFactory { offerUrl: String ->
            createIapLandingRepository(offerUrl)
        }
    }

    private fun Scope.createIapLandingRepository(offerUrl: String): IapLandingRepository {
        return DefaultIapLandingRepository(
            get(),
            offerUrl
        )
    }

    private fun Scope.createRepositoryWithUrl(bundleOfferUrl: String): IapLandingRepository {
        return get<BundleOfferRepositoryFactory<IapLandingRepository>>(
            qualifier = named("IapLandingRepositoryFactory")
        ).create(bundleOfferUrl)
    }

    /**
     * Flow Module
     */
    private fun Module.defineFlowModule() {
        // Both factories forward the offer URL to the repository factory, so the flow and the use
        // case each get their own repository instance for the same URL.
        factory { (offerUrl: String) -> createIapLandingFlow(offerUrl) }
        factory { (offerUrl: String) -> createRefreshIapLandingUseCase(offerUrl) }
    }

    private fun Scope.createIapLandingFlow(offerUrl: String): IapLandingFlow {
        return IapLandingFlowFactory.create(
            get { parametersOf(offerUrl) }
        )
    }

    private fun Scope.createRefreshIapLandingUseCase(offerUrl: String): RefreshIapLandingUseCase {
        return RefreshIapLandingUseCaseFactory.create(
            get { parametersOf(offerUrl) }
        )
    }

    /**
     * ViewModel Module
     */
    private fun Module.defineViewModelModule() {
        viewModel { (offerUrl: String) ->
            createIapLandingViewModel(offerUrl)
        }
    }

    private fun Scope.createIapLandingViewModel(offerUrl: String): LandingPaymentViewModel {
        // The first two arguments are resolved with the offer URL as a parameter, the rest are
        // resolved by type without parameters, and only the Resources of the Android Context is
        // passed.
        return LandingPaymentViewModel(
            get { parametersOf(offerUrl) },
            get { parametersOf(offerUrl) },
            get(),
            get(),
            get<Context>().resources,
            get(),
            get(),
            get(),
        )
    }
}
