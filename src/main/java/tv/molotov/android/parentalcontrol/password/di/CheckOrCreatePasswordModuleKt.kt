/*
 * Koin module that builds CheckOrCreatePasswordViewModel from five container-resolved
 * dependencies, the Context's resources and two caller-supplied flags.
 */
package tv.molotov.android.parentalcontrol.password.di

import android.content.Context

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

import tv.molotov.android.parentalcontrol.password.CheckOrCreatePasswordViewModel

val checkOrCreatePasswordPresentationModule: Module = module {
    // Flags are destructured by position from the injection parameters, so callers must pass
    // hasPassword first, then shouldModifyPin.
    viewModel { (hasPassword: Boolean, shouldModifyPin: Boolean)
        ->
        CheckOrCreatePasswordViewModel(get(),
            get(),
            get(),
            get(),
            get(),
            get<Context>().resources,
            hasPassword,
            shouldModifyPin
        )
    }
}
