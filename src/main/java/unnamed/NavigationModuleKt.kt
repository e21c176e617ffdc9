/*
 * Navigation dependency module. It registers one shared AppNavigator gated by feature flags,
 * factory-built destination flow and consume use case, both wrapping that Navigator, and one
 * InstanceIdStack.
 */
package unnamed

import tv.molotov.core.feature.domain.usecase.IsFeatureFlagEnabledUseCase
import tv.molotov.navigation.ConsumeDestinationUseCase
import tv.molotov.navigation.DestinationFlow
import tv.molotov.navigation.Navigator

public val navigationModule: Module = module {
  single<Navigator> { AppNavigator(get<IsFeatureFlagEnabledUseCase>()) }
  factory<DestinationFlow> { createDestinationFlow(get<Navigator>()) }
  factory<ConsumeDestinationUseCase> { createConsumeDestinationUseCase(get<Navigator>()) }

  single<InstanceIdStack> { InstanceIdStack() }
}
