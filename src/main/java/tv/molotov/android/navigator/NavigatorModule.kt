/*
 * Declares the Koin bindings for navigation, exposed through getNavigatorModule: one Navigator
 * instance built with the feature-flag use case, plus one UpdatePromptQueue kept for the
 * container's lifetime.
 */
package tv.molotov.android.navigator

import org.koin.core.module.Module as KoinModule
import org.koin.dsl.module
import tv.molotov.core.feature.domain.usecase.IsFeatureFlagEnabledUseCase
import tv.molotov.navigation.ConsumeDestinationUseCase
import tv.molotov.navigation.DestinationFlow
import tv.molotov.navigation.Navigator
import unnamed.AppNavigator
import unnamed.UpdatePromptQueue

private val navigatorModule = module {
    single<Navigator> { AppNavigator(get<IsFeatureFlagEnabledUseCase>()) }

    // Every injection builds a new DestinationFlow, but each one wraps the same Navigator single,
    // as does every ConsumeDestinationUseCase below.
    factory<DestinationFlow> { DestinationFlow(get<Navigator>()) }

    factory<ConsumeDestinationUseCase> { ConsumeDestinationUseCase(get<Navigator>()) }

    single { UpdatePromptQueue() }
}

fun getNavigatorModule(): KoinModule = navigatorModule
