/*
 * Registers the accessibility-actions feature with Koin: a SharedPreferences-backed data source
 * feeds one shared repository, and both use cases are built on that repository. Callers load it
 * through the public getter.
 */
package tv.molotov.core.accessibilityaction

import android.content.SharedPreferences
import org.koin.dsl.module
import tv.molotov.core.accessibilityaction.api.datasource.SharedPreferencesAccessibilityActionsDataSource
import tv.molotov.core.accessibilityaction.data.datasource.AccessibilityActionsDataSource
import tv.molotov.core.accessibilityaction.data.repo.DefaultAccessibilityActionsRepository
import tv.molotov.core.accessibilityaction.domain.repo.AccessibilityActionsRepository
import tv.molotov.core.accessibilityaction.domain.usecase.GetAccessibilityActionsFlow
import tv.molotov.core.accessibilityaction.domain.usecase.RefreshAccessibilityActionsUseCase
import tv.molotov.core.accessibilityaction.domain.usecase.getAccessibilityActionsFlowFactory as getAccessibilityActionsFlow
import tv.molotov.core.accessibilityaction.domain.usecase.createRefreshAccessibilityActionsUseCase as refreshAccessibilityActionsUseCase

private val accessibilityActionsModules = module {
    // Factory scope gives a new data source per lookup, though in practice the single repository
    // keeps the first one it receives.
    factory<AccessibilityActionsDataSource> {
        SharedPreferencesAccessibilityActionsDataSource(
            get<SharedPreferences>()
        )
    }
    // Single scope means both use cases share one repository instance and any state it holds.
    single<AccessibilityActionsRepository> {
        DefaultAccessibilityActionsRepository(
            get<AccessibilityActionsDataSource>()
        )
    }
    // Factory scope builds a fresh use case on each request.
    factory<RefreshAccessibilityActionsUseCase> {
        refreshAccessibilityActionsUseCase(
            get<AccessibilityActionsRepository>()
        )
    }
    factory<GetAccessibilityActionsFlow> {
        getAccessibilityActionsFlow(
            get<AccessibilityActionsRepository>()
        )
    }
}

fun getAccessibilityActionsModules() = accessibilityActionsModules
