package tv.molotov.android.actionresolver

import org.koin.dsl.module
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import tv.molotov.core.feature.domain.usecase.IsFeatureFlagEnabledUseCase
import tv.molotov.core.requestcallbackaction.domain.usecase.ExecuteRequestAndGetCallbackActionsUseCase
import tv.molotov.navigation.Navigator

/**
 * Exposes the private Koin module, so callers cannot change its bindings.
 */
fun getActionResolverModule() = actionResolverModule

/**
 * Builds the app action resolver by wiring its sub-resolvers by hand.
 */
private fun createActionResolver(navigator: Navigator, isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase, executeRequestAndGetCallbackActionsUseCase: ExecuteRequestAndGetCallbackActionsUseCase, manager: FeedbackManager, infos: AppInfos): SimpleActionResolver = run {

    /**
     * NavigationActionResolver injection
     *
     */
    val navigationActionResolver = NavigationActionResolver(navigator, isFeatureFlagEnabledUseCase, infos)

    /**
     * ApiActionResolver injection
     *
     */
    val apiActionResolver = ApiActionResolver(executeRequestAndGetCallbackActionsUseCase)

    /**
     * FeedbackActionResolver injection
     *
     */
    val feedbackActionResolver = FeedbackActionResolver(manager)

    //now you can inject properly your app action resolver
    AppActionResolver(
        navigationActionResolver,
        apiActionResolver,
        feedbackActionResolver,
        navigator
    )
}

/**
 * Provides the simple action resolver and the stepper action resolver built on it
 */
private val actionResolverModule = module {
    // Each get() is resolved by type. Navigator, IsFeatureFlagEnabledUseCase,
    // ExecuteRequestAndGetCallbackActionsUseCase, FeedbackManager and AppInfos must all be bound
    // elsewhere, or creating this single fails.
    single<SimpleActionResolver> {
        createActionResolver(get(), get(), get(), get(), get())
    }
    // Also a single, so one stepper resolver is shared per Koin application.
    single<ActionResolver> {
        StepperActionResolver(get())
    }
}
