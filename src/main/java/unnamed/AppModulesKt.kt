package unnamed

import androidx.work.WorkManager
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import tv.molotov.android.feature.cast.CastHelper
import tv.molotov.androidcore.AppInfos

internal val appModule: Module = module {

    // Each get() is resolved from the type of its matching constructor parameter.
    // AppStartViewModel (no file holds it) and PlayerOverlayViewModel (the player's, still listed) are not in the build yet.

    single<AppInfos> { AppInfosImpl(get(), get(), get()) }
    // createLogoutAndExitUseCase (unnamed/LogoutAndExitUseCaseFactory.kt) waits on LoginUtils and KillActivity.
    // Built once from the injected Context and shared as a single instance.
    single { WorkManager.getInstance(get()) }
    singleOf(::NetworkMonitor)
    // factory builds a new holder per request and reads CastHelper.castAgent at that moment.
    factory { CastAgentHolder(CastHelper.castAgent) }
    // GoogleSignInController (the sign-in presenter, claimed by the navigation area) is not in the build yet.
}
