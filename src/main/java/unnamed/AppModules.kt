/*
 * Registers app-level Koin bindings. defineModule fills one module with factories (a new instance
 * per lookup), singletons (one shared instance) and view models, each built by a private create
 * function that pulls its dependencies from the resolving Scope. Koin resolves lazily, so
 * registration order inside the module does not matter. Every type requested through scope.get,
 * such as ConfigRepository, Context or WorkManager, must still be bound in a module loaded
 * alongside these. ConfigRepository comes from ConfigDataModules, and the config and reference
 * factories here feed SplashViewModel.
 */
package unnamed

import android.content.Context
import android.os.Build
import androidx.work.WorkManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import tv.molotov.android.player.friction.frictionOverquotaModule
import tv.molotov.android.download.DownloadSettingsLegacyBridgeImpl
import tv.molotov.android.download.settings.core.domain.repository.DownloadSettingsLegacyBridge
import tv.molotov.android.notification.domain.usecase.MessageFlow
import tv.molotov.android.player.NielsenTracker
import tv.molotov.component.consent.ConsentManager
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.action.domain.usecase.AddFavoriteUseCase
import tv.molotov.core.action.domain.usecase.RemoveFavoriteUseCase
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import tv.molotov.core.authentication.domain.usecase.SaveRemoteAccessTokenUseCase
import tv.molotov.core.config.domain.ConfigFlow
import tv.molotov.core.config.domain.RefreshConfigUseCase
import tv.molotov.core.config.domain.ConfigFlow as createConfigFlow
import tv.molotov.core.config.domain.RefreshConfigUseCase as createRefreshConfigUseCase
import tv.molotov.core.config.domain.repo.ConfigRepository
import tv.molotov.core.legacy.LegacyAuthManager
import tv.molotov.core.preAppstart.domain.GetPreAppStartUseCase
import tv.molotov.core.reference.domain.ReferencesFlow
import tv.molotov.core.reference.domain.RefreshReferencesUseCase
import tv.molotov.core.reference.domain.createRefreshReferencesUseCase
import tv.molotov.core.reference.domain.createReferencesFlow
import tv.molotov.core.reference.domain.repo.ReferencesRepository
import tv.molotov.network.phoenix.util.feature.domain.usecase.IsFeatureSupportedUseCase

object AppModules {
    private fun defineModule(module: Module) {
        // Inside each Koin lambda, this is the resolving Scope and it is the ParametersHolder;
        // every create function receives both, but none of them reads the parameters.
        module.factory { createConfigFlow(this, it) }
        module.factory { createRefreshConfigUseCase(this, it) }
        module.factory { createReferencesFlow(this, it) }
        module.factory { createRefreshReferencesUseCase(this, it) }
        // Each view model is assembled from the factories above and from bindings in other
        // modules, so every SplashViewModel gets fresh flow and use-case instances.
        module.viewModel { createActionViewModel(this, it) }
        module.viewModel { createConfigViewModel(this, it) }
        module.viewModel { createMessageViewModel(this, it) }
        // LegacyAuthManager is a singleton whose construction needs the StartupTasks singleton
        // registered below; both are built on first request.
        module.single { createLegacyAuthManager(this, it) }
        module.single { createEmptyService(this, it) }
        // Bound under the declared return type BaseRecommendationSync, so callers must ask for
        // that type rather than RecommendationChannelSync.
        module.single { createPlatformService(this, it) }
        module.single { createWorkScheduler(this, it) }
        // A factory, so every injection gets a separate SessionHolder and no state is shared
        // between holders.
        module.factory { createSessionHolder(this, it) }
        module.single { createPlayerController(this, it) }
        // android/di/AppModulesKt.kt's binding (that twin stays out): the download settings' count, size and erase-all.
        module.single<DownloadSettingsLegacyBridge> { DownloadSettingsLegacyBridgeImpl(get(), get(), get(), get()) }
    }

    /**
     * module {} runs defineModule immediately, and Module.plus turns the pair into a list; the
     * friction over-quota bindings load only through this list.
     */
    val modules: List<Module> = module { defineModule(this) } + frictionOverquotaModule

    /**
     * The one-argument call below resolves to the imported ConfigFlow under its alias, not to this
     * two-argument function, because Kotlin picks the overload by arity.
     */
    private fun createConfigFlow(scope: Scope, params: ParametersHolder): ConfigFlow =
        createConfigFlow(scope.get<ConfigRepository>())

    private fun createRefreshConfigUseCase(scope: Scope, params: ParametersHolder): RefreshConfigUseCase =
        createRefreshConfigUseCase(scope.get<ConfigRepository>())

    /**
     * The inner call is the top-level function imported from the reference domain package, chosen
     * over this overload by its single argument.
     */
    private fun createReferencesFlow(scope: Scope, params: ParametersHolder): ReferencesFlow =
        createReferencesFlow(
            scope.get<ReferencesRepository>()
        )

    private fun createRefreshReferencesUseCase(scope: Scope, params: ParametersHolder): RefreshReferencesUseCase =
        createRefreshReferencesUseCase(
            scope.get<ReferencesRepository>()
        )

    /**
     * The ViewModel parameters are ignored; all five collaborators come from the scope, so each
     * must be bound somewhere.
     */
    private fun createActionViewModel(scope: Scope, params: ParametersHolder): FavoriteViewModel =
        FavoriteViewModel(
            scope.get<SimpleActionResolver>(),
            scope.get<IsFeatureSupportedUseCase>(),
            scope.get<FeedbackManager>(),
            scope.get<AddFavoriteUseCase>(),
            scope.get<RemoveFavoriteUseCase>()
        )

    private fun createConfigViewModel(scope: Scope, params: ParametersHolder): SplashViewModel =
        SplashViewModel(
            scope.get<ConfigFlow>(),
            scope.get<RefreshConfigUseCase>(),
            scope.get<ReferencesFlow>(),
            scope.get<RefreshReferencesUseCase>(),
            scope.get<GetPreAppStartUseCase>()
        )

    private fun createMessageViewModel(scope: Scope, params: ParametersHolder): MessageViewModel =
        MessageViewModel(
            scope.get<MessageFlow>(),
            scope.get<SaveRemoteAccessTokenUseCase>()
        )

    private fun createPlatformService(scope: Scope, params: ParametersHolder): BaseRecommendationSync =
        scope.get<Context>().let { context ->
            // API 26+ gets the channel-based implementation
            // Below it, BookmarkNotifier (left out: androidx.recommendation is not served).
            RecommendationChannelSync(context)
        }

    private fun createEmptyService(scope: Scope, params: ParametersHolder) = TabEvents()

    private fun createLegacyAuthManager(scope: Scope, params: ParametersHolder): LegacyAuthManager =
        LegacyAuthManagerImpl(
            scope.get<Context>(),
            scope.get<StartupTasks>()
        )

    /**
     * WorkManager must be bound in another module; this singleton is also the one
     * LegacyAuthManagerImpl receives.
     */
    private fun createWorkScheduler(scope: Scope, params: ParametersHolder): StartupTasks =
        StartupTasks(
            scope.get<WorkManager>()
        )

    private fun createSessionHolder(scope: Scope, params: ParametersHolder) =
        SessionHolder()

    /**
     * Singleton built from the Context and the ConsentManager, both resolved from other modules.
     */
    private fun createPlayerController(scope: Scope, params: ParametersHolder) = NielsenTracker(
        scope.get<Context>(),
        scope.get<ConsentManager>()
    )
}
