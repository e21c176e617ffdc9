/*
 * Declares the Koin definitions for the shared presentation layer. Koin resolves each `get()` from
 * the container by its expected type. `modules` joins these definitions with the shortcut ones so
 * they can be loaded together.
 */
package tv.molotov.android.shared.presentation

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import tv.molotov.android.shared.presentation.shortcuts.shortcutModule
import tv.molotov.android.shared.presentation.usecase.createDefaultOnItemClickUseCase
import tv.molotov.android.shared.presentation.usecase.createDefaultOnItemLongClickUseCase

private val sharedModule = module {
    viewModel {
        // The eleven `get()` calls are positional and each is resolved by its parameter type, so
        // the constructor's parameter order and count must match.
        InteractionsViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
}

private val usecases = module {
    // A `factory` builds a new use case on every request rather than sharing one instance.
    factory {
        createDefaultOnItemClickUseCase(
            actionResolver = get(),
        )
    }

    factory {
        createDefaultOnItemLongClickUseCase(
            actionResolver = get(),
        )
    }
}

val modules = (sharedModule + shortcutModule) + usecases
