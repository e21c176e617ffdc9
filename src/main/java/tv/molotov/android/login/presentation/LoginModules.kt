/*
 * Registers a Koin module with one definition that builds LoginViewModel, taking every constructor
 * argument from the container.
 */
package tv.molotov.android.login.presentation

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

import tv.molotov.android.login.presentation.viewmodel.LoginViewModel

val loginModules = module(override = false, createdAtStart = false) {
    viewModel {
        LoginViewModel(
            authenticationState = get(qualifier = named("AUTHENTICATION_STATE_FLOW")),
            loginWithEmailUseCase = get(),
            fetchDeviceUseCase = get(),
            deviceFlow = get(),
            logoutUseCase = get(),
            userFlow = get()
        )
    }
}
