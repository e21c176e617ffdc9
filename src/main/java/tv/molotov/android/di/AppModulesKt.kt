/*
 * Builds one Koin module that wires legacy services, domain flows, use cases and view models, then
 * appends the friction overquota module. Factory definitions create a new instance on each
 * request, single definitions share one instance, and viewModel definitions scope instances to an
 * Android ViewModel owner. Each get() resolves its dependency when the instance is created, so
 * every requested type must be declared in a loaded module.
 */
package tv.molotov.android.di

import android.content.Context
import android.os.Build
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import tv.molotov.android.download.DownloadSettingsLegacyBridgeImpl
import tv.molotov.android.download.settings.core.domain.repository.DownloadSettingsLegacyBridge
import tv.molotov.android.cache.PlayerCache
import tv.molotov.android.player.friction.getFrictionOverquotaModule
import tv.molotov.android.ui.mobile.FavoriteViewModel
import tv.molotov.android.ui.mobile.MyChannelViewModel
import tv.molotov.core.config.domain.ConfigFlow as createConfigFlow
import tv.molotov.core.config.domain.RefreshConfigUseCase as createRefreshConfigUseCase
import tv.molotov.core.legacy.LegacyAuthManager
import tv.molotov.core.reference.domain.createReferencesFlow
import tv.molotov.core.reference.domain.createRefreshReferencesUseCase
import unnamed.AssetViewModel
import unnamed.BackgroundScheduler
import unnamed.DefaultPlayerCache
import unnamed.LegacyAuthManagerImpl
import unnamed.LegacyBackgroundScheduler
import unnamed.LegacyDefaults
import unnamed.LegacyStore
import unnamed.MessageViewModel
import unnamed.OreoBackgroundScheduler
import unnamed.WorkScheduler

/**
 * plus combines this module with the overquota module into a List<Module>.
 */
private val legacyModules = module {

    // region Domain
    factory { createConfigFlow(get()) }
    // Each injection gets a fresh use case, because it is a factory.
    factory { createRefreshConfigUseCase(get()) }

    factory { createReferencesFlow(get()) }
    factory { createRefreshReferencesUseCase(get()) }
    // endregion

    single { MyChannelViewModel(get(), get(), get(), get(), get(), get<Context>().resources) }

    viewModel { FavoriteViewModel(get(), get(), get(), get(), get()) }

    // region ViewModels
    viewModel { SplashViewModel(get(), get(), get(), get(), get()) }

    viewModel { MessageViewModel(get(), get()) }

    viewModel { AssetViewModel(get()) }
    // endregion

    single <LegacyAuthManager> { LegacyAuthManagerImpl(get(), get()) }

    // Bound to the interface type, so callers asking for DownloadSettingsLegacyBridge receive this
    // implementation.
    single <DownloadSettingsLegacyBridge> { DownloadSettingsLegacyBridgeImpl(get()) }

    single { LegacyDefaults() }

    // Scheduler implementation depends on the API level (Oreo and above vs. older)
    single<BackgroundScheduler> { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) OreoBackgroundScheduler(get()) else LegacyBackgroundScheduler(get()) }

    single { WorkScheduler(get()) }

    // Unlike the shared singles around it, each request gets a new LegacyStore.
    factory { LegacyStore() }

    // Registered only under PlayerCache, so callers must request that type.
    single <PlayerCache> { DefaultPlayerCache() }

}.plus(getFrictionOverquotaModule())

/**
 * Returns the same list, built once when the file is loaded, on every call.
 */
fun getLegacyModules(): List<Module> = legacyModules
