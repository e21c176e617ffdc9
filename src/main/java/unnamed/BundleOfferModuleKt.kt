/*
 * Declares the Koin modules behind the bundle offer page. A BundleOfferPageModel is built for each
 * URL it is asked for. It passes that URL to the flow and the refresh use case, and each of those
 * resolves a repository for the same URL. Each repository comes from one singleton factory, which
 * picks the TV or the mobile data source from the device info. Both data sources wrap Retrofit
 * APIs created from the instance qualified "AUTH_RETROFIT".
 */
package unnamed

import android.content.Context
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.android.subscription.offers.api.BundleOfferMobileApi
import tv.molotov.android.subscription.offers.api.BundleOfferTvApi
import tv.molotov.android.subscription.offers.data.datasource.BundleOfferDataSource
import tv.molotov.android.subscription.offers.domain.repository.BundleOfferRepository
import tv.molotov.androidcore.AppInfos

private val apiModule = module {
    declareApiModules()
}

private val repositoryModule = module {
    declareRepositoryModule()
}

private val flowModule = module {
    declareFlowModules()
}

private val pageModule = module {
    declareBundleOfferPage()
}

private val allModules = listOf(pageModule, apiModule, repositoryModule, flowModule)

// --- PageModule ---
private fun Module.declareBundleOfferPage() {
    // The URL is a required injection parameter. It is forwarded with parametersOf to both
    // dependencies, so the use case and the flow end up bound to the same URL.
    factory { (url: String) ->
        val context: Context = get()
        BundleOfferPageModel(
            resources = context.resources,
            refreshBundleOfferPageUseCase = get { parametersOf(url) },
            bundleOfferFlow = get { parametersOf(url) },
            deviceInfos = get<AppInfos>().deviceInfos,
            feedbackManager = get(),
            navigator = get(),
            actionResolver = get()
        )
    }
}

// --- FlowModule ---
private fun Module.declareFlowModules() {
    factory { (url: String) ->
        bundleOfferFlow(
            bundleOfferRepository = get { parametersOf(url) }
        )
    }

    factory { (url: String) ->
        refreshBundleOfferPageUseCase(
            bundleOfferRepository = get { parametersOf(url) }
        )
    }
}

/**
 * Callers load this list into Koin. Every module must be loaded, because the page factory depends
 * on declarations in the other three.
 */
fun getBundleOfferModules() = allModules

// --- ApiModule ---
private fun Module.declareApiModules() {
    // Each API is a single, so one Retrofit proxy serves every data source in the Koin context.
    single<BundleOfferTvApi> { get<Retrofit>(named("AUTH_RETROFIT")).create(BundleOfferTvApi::class.java) }
    // The qualifier string must match the key built in createBundleOfferRepositoryInstance, or
    // resolution there fails.
    single<BundleOfferDataSource>(named("BundleOfferTv")) {
        BundleOfferTvDataSourceImpl(bundleOfferTvApi = get())
    }

    single<BundleOfferMobileApi> { get<Retrofit>(named("AUTH_RETROFIT")).create(BundleOfferMobileApi::class.java) }
    single<BundleOfferDataSource>(named("BundleOfferMobile")) {
        BundleOfferMobileDataSourceImpl(mobileApi = get())
    }
}

// --- RepositoryModule ---
private fun Module.declareRepositoryModule() {
    single<BundleOfferRepositoryFactory>(named("BundleOfferRepositoryFactory")) {
        createBundleOfferRepositoryFactory()
    }

    // This is a factory, so each resolution calls the singleton factory again and yields a new
    // repository for the given URL.
    factory { (url: String) ->
        get<BundleOfferRepositoryFactory>(named("BundleOfferRepositoryFactory"))(url)
    }
}

private fun Scope.createBundleOfferRepositoryFactory(): BundleOfferRepositoryFactory {
    return BundleOfferRepositoryFactory { url -> createBundleOfferRepositoryInstance(url) }
}

private fun Scope.createBundleOfferRepositoryInstance(url: String): BundleOfferRepository {
    val deviceInfos = get<AppInfos>().deviceInfos
    // For example, a TV device yields "BundleOfferTv", which resolves to
    // BundleOfferTvDataSourceImpl; any other device gets the mobile source.
    val dataSourceKey = if (deviceInfos.isTv) "BundleOfferTv" else "BundleOfferMobile"
    val dataSource: BundleOfferDataSource = get(named(dataSourceKey))
    return BundleOfferRepositoryImpl(url = url, bundleOfferDataSource = dataSource)
}
