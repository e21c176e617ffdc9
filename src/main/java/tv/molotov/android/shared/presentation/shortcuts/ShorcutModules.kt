/*
 * Registers the shortcut dialog's view model with Koin, building it from the app resources and six
 * values resolved from the container.
 */
package tv.molotov.android.shared.presentation.shortcuts

import android.content.Context
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val shortcutModule = module {
    viewModel {
        // `resources` is read from the `Context` held in the container, so a `Context` definition
        // must be loaded.
        ShortcutDialogViewModel(
            resources = get<Context>().resources,
            referencesFlow = get(),
            getAccessibilityActionsFlow = get(),
            programActionsFlow = get(),
            episodeActionsFlow = get(),
            userRightsFlow = get(),
            userFlow = get(),
        )
    }
}
