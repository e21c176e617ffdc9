/*
 * Registers the bundle offer feature with Koin, from Retrofit APIs through TV and mobile data
 * sources, a URL-keyed repository and use cases, up to the view model. Each layer resolves the
 * layer below it and passes the page URL along as a Koin parameter, so a view model built for one
 * URL gets use cases and repositories for that same URL. APIs, data sources and the repository
 * factory are singletons; repositories, use cases and view models are built anew on each request.
 */
package tv.molotov.android.subscription.offers

import android.content.Context
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.android.subscription.offers.api.BundleOfferMobileApi
import tv.molotov.android.subscription.offers.api.BundleOfferTvApi
import tv.molotov.android.subscription.offers.api.NetworkBundleOfferMobileDataSource
import tv.molotov.android.subscription.offers.api.NetworkBundleOfferTvDataSource
import tv.molotov.android.subscription.offers.data.datasource.BundleOfferDataSource
import tv.molotov.android.subscription.offers.data.repository.DefaultBundleOfferPageRepository
import tv.molotov.android.subscription.offers.domain.repository.BundleOfferRepository
import tv.molotov.android.subscription.offers.presentation.list.BundleOfferViewModel
import tv.molotov.androidcore.AppInfos
import unnamed.BundleOfferFlowFactory
import unnamed.RefreshBundleOfferPageUseCaseFactory
import unnamed.RepositoryFactory

private val bundleOfferDataModule =
    module {

        // Both API singletons are unqualified and looked up by type, and need a Retrofit
        // registered elsewhere under "AUTH_RETROFIT".
        single {
            get<Retrofit>(named("AUTH_RETROFIT")).create(BundleOfferTvApi::class.java)
        }
        // This qualifier string must match the one picked in the domain module, or the lookup
        // fails at runtime.
        single<BundleOfferDataSource>(
            named(
                "BundleOfferTv"
            )
        ) { NetworkBundleOfferTvDataSource(get()) }

        single {
            get<Retrofit>(named("AUTH_RETROFIT")).create(BundleOfferMobileApi::class.java)
        }
        single<BundleOfferDataSource>(
            named(
                "BundleOfferMobile"
            )
        ) { NetworkBundleOfferMobileDataSource(get()) }
    }

private val bundleOfferDomainModule =
    module {
        // The factory itself is a singleton, but the device check and data source lookup run again
        // on every create call.
        single(named("BundleOfferRepositoryFactory")) {
            // The data source is picked per device type: TV or mobile
            RepositoryFactory<String, BundleOfferRepository> { url ->
                val qualifier =
                    if (get<AppInfos>().deviceInfos.isTv()) {
                        named("BundleOfferTv")
                    } else {
                        named("BundleOfferMobile")
                    }
                DefaultBundleOfferPageRepository(url, get(qualifier))
            }
        }
        // Callers must supply a url parameter, and each get returns a new repository for that URL.
        factory<BundleOfferRepository> { (url: String) -> get<RepositoryFactory<String, BundleOfferRepository>>(named("BundleOfferRepositoryFactory")).create(url) }
    }

private val bundleOfferUseCaseModule =
    module {
        // Because the repository is a factory, this use case and the refresh use case each get
        // their own repository instance for the same URL.
        factory { (url: String) -> BundleOfferFlowFactory.create(get<BundleOfferRepository> { parametersOf(url) }) }
        factory {
            (url: String) ->
            RefreshBundleOfferPageUseCaseFactory.create(get<BundleOfferRepository> { parametersOf(url) })
        }
    }

private val bundleOfferScreenModule =
    module {
        // The two parametersOf lookups are told apart by the constructor's parameter types and
        // both receive the same URL. The four plain get() calls take unqualified definitions from
        // other modules.
        factory {
            (url: String) ->
            BundleOfferViewModel(
                get<Context>().resources,
                get { parametersOf(url) },
                get { parametersOf(url) },
                get<AppInfos>().deviceInfos,
                get(),
                get(),
                get(),
                get()
            )
        }
    }

/**
 * All four modules must be loaded together, because each layer's definitions look up definitions
 * in the others.
 */
val bundleOfferModules: List<Module> =
    bundleOfferScreenModule + bundleOfferDataModule + bundleOfferDomainModule + bundleOfferUseCaseModule
