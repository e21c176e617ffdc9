/*
 * Declares the Koin bindings for accessibility actions. A SharedPreferences-backed data source
 * feeds one shared repository, and factory functions build the refresh use case and the flow use
 * case around that repository. Other code reaches the module only through
 * getAccessibilityActionsModule.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module
import tv.molotov.core.accessibilityaction.api.datasource.SharedPreferencesAccessibilityActionsDataSource
import tv.molotov.core.accessibilityaction.data.datasource.AccessibilityActionsDataSource
import tv.molotov.core.accessibilityaction.data.repo.DefaultAccessibilityActionsRepository
import tv.molotov.core.accessibilityaction.domain.repo.AccessibilityActionsRepository
import tv.molotov.core.accessibilityaction.domain.usecase.GetAccessibilityActionsFlow
import tv.molotov.core.accessibilityaction.domain.usecase.RefreshAccessibilityActionsUseCase
import tv.molotov.core.accessibilityaction.domain.usecase.createGetAccessibilityActionsFlow
import tv.molotov.core.accessibilityaction.domain.usecase.createRefreshAccessibilityActionsUseCase

private val accessibilityActionsModule = module {
    // factory creates a new data source on each request, but the single repository below asks for
    // one only once and keeps it.
    factory<AccessibilityActionsDataSource> {
        SharedPreferencesAccessibilityActionsDataSource(
            preferences = get()
        )
    }

    // single keeps one repository for the whole app, so every use case instance shares it.
    single<AccessibilityActionsRepository> {
        DefaultAccessibilityActionsRepository(dataSource = get())
    }

    factory<RefreshAccessibilityActionsUseCase> {
        createRefreshAccessibilityActionsUseCase(repository = get())
    }

    factory<GetAccessibilityActionsFlow> {
        createGetAccessibilityActionsFlow(repository = get())
    }
}

fun getAccessibilityActionsModule(): Module = accessibilityActionsModule
