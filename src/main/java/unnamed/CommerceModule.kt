/*
 * Builds one Koin module that binds the feature data source, store info, in-app purchase and
 * quick-subscribe interfaces to fixed implementations, each as a single instance; every getModule
 * call returns that same module object.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module
import tv.molotov.androidcore.StoreInfosManager
import tv.molotov.component.iap.domain.manager.IapManager
import tv.molotov.component.iap.domain.manager.QuickSubscribeManager
import tv.molotov.core.feature.data.datasource.FeatureDataSource
import tv.molotov.standin.StandInIapManager

/**
 * Built once at class initialization, so repeated lookups never rebuild the definitions.
 */
private val module: Module = defineModule()

fun getModule(): Module = module

private fun defineModule() = module {
    single<FeatureDataSource> { DefaultFeatureDataSource() }
    single<StoreInfosManager> { EmptyStoreInfosManager() }
    single<IapManager> { StandInIapManager() } // the billing stand-in (stubs/); NoOpIapManager answers nothing
    single<QuickSubscribeManager> { NoOpQuickSubscribeManager() }
}
