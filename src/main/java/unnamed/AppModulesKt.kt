package unnamed

import androidx.work.WorkManager
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import tv.molotov.android.feature.cast.CastHelper
import tv.molotov.androidcore.AppInfos
import tv.molotov.androidcore.environment.domain.usecase.LogoutAndExitUseCase

internal val appModule: Module = module {

    // Each get() is resolved from the type of its matching constructor parameter.
    // AppStartViewModel: no file holds it, and nothing asks for it.
    viewModelOf(::PlayerOverlayViewModel)

    single<AppInfos> { AppInfosImpl(get(), get(), get()) }
    factory<LogoutAndExitUseCase> { createLogoutAndExitUseCase(get()) }
    // Built once from the injected Context and shared as a single instance.
    single { WorkManager.getInstance(get()) }
    singleOf(::NetworkMonitor)
    // The environment check's health API, rebuilt on the URL it is given.
    single { HealthApiHolder() }
    // factory builds a new holder per request and reads CastHelper.castAgent at that moment.
    factory { CastAgentHolder(CastHelper.castAgent) }
    singleOf(::GoogleSignInController)
}
