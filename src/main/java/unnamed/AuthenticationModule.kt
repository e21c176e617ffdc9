package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import tv.molotov.core.authentication.domain.usecase.AuthenticationStateFlow
import tv.molotov.core.authentication.domain.usecase.LoginWithEmailUseCase
import tv.molotov.core.authentication.domain.usecase.LogoutUseCase
import tv.molotov.core.device.domain.usecase.DeviceFlow
import tv.molotov.core.device.domain.usecase.FetchDevicesUseCase
import tv.molotov.core.user.domain.usecase.UserFlow

val authenticationModule = module {
    viewModel {
        // Argument order must match the AuthenticationViewModel constructor; the state flow is
        // looked up by its qualifier, so an unqualified binding of the same type is not used.
        AuthenticationViewModel(
            get<AuthenticationStateFlow>(named("AUTHENTICATION_STATE_FLOW")),
            get<LoginWithEmailUseCase>(),
            get<FetchDevicesUseCase>(),
            get<DeviceFlow>(),
            get<LogoutUseCase>(),
            get<UserFlow>(),
        )
    }
}
