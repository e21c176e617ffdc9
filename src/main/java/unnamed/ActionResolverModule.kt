/*
 * Registers a Koin module with two action resolvers. The first is a SimpleActionResolver assembled
 * from navigation, API and feedback sub-resolvers. The second is an ActionResolver that wraps that
 * same singleton in StepperActionResolver.
 */
package unnamed

import org.koin.dsl.module
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import tv.molotov.core.feature.domain.usecase.IsFeatureFlagEnabledUseCase
import tv.molotov.core.requestcallbackaction.domain.usecase.ExecuteRequestAndGetCallbackActionsUseCase
import tv.molotov.navigation.Navigator

val actionModule = module {
    // Koin fills the five get() calls in order from the parameter types of
    // createSimpleActionResolver.
    single<SimpleActionResolver> { createSimpleActionResolver(get(), get(), get(), get(), get()) }

    // The explicit type argument makes the wrapper receive the singleton registered above.
    single<ActionResolver> { StepperActionResolver(get<SimpleActionResolver>()) }
}

private fun createSimpleActionResolver(
    navigator: Navigator,
    isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,
    executeRequestAndGetCallbackActionsUseCase: ExecuteRequestAndGetCallbackActionsUseCase,
    feedbackManager: FeedbackManager,
    appInfos: AppInfos
): SimpleActionResolver {
    val navigationActionResolver =
        NavigationActionResolver(navigator, isFeatureFlagEnabledUseCase, appInfos)
    val apiActionResolver = ApiActionResolver(executeRequestAndGetCallbackActionsUseCase)
    val feedbackActionResolver = FeedbackActionHandler(feedbackManager)

    // The navigator is passed again alongside the navigation resolver that already holds it.
    return AppActionResolver(
        navigationActionResolver,
        apiActionResolver,
        feedbackActionResolver,
        navigator
    )
}
